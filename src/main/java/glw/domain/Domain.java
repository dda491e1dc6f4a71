package glw.domain;

import com.db4o.Db4o;
import com.db4o.ObjectContainer;
import com.db4o.ObjectSet;
import com.db4o.config.Configuration;
import com.db4o.config.ObjectClass;

import java.util.Collection;

/**
 * Wraps one db4o object container file for persisting clients with their analyses and results.
 * openDatabase must run first: it sets class options on the global Db4o configuration before
 * opening the file, and every other method uses the shared db field. Store and update calls report
 * success as a boolean and print failures, queries return a live ObjectSet or null on failure, and
 * deletes let exceptions propagate.
 */
public class Domain {
	String dbFileName = "";
	ObjectContainer db = null;
	
	public boolean openDatabase(String dbfilename){
		try {
			dbFileName = dbfilename;
			Configuration		config = Db4o.configure();
			ObjectClass 		clientClass = config.objectClass(Client.class);
			ObjectClass 		analysisClass = config.objectClass(Analysis.class);
			ObjectClass 		resultClass = config.objectClass(AnalysisResult.class);
			// Update and activation depth of 3 are set on Client only, so storing or loading a
			// client reaches objects up to three references away.
			final int depth = 3; 
			clientClass.updateDepth(depth); 
			clientClass.minimumActivationDepth(depth);

			// Cascading delete on all three classes means deleting a client also removes the
			// analyses and results it references.
			clientClass.cascadeOnDelete(true);
			analysisClass.cascadeOnDelete(true);
			resultClass.cascadeOnDelete(true);
			
			db = Db4o.openFile(dbfilename);
			System.out.println("DB Success -- open"); //$NON-NLS-1$
			return true;
		} catch(Exception ex){
			ex.printStackTrace(System.out);
			System.out.println("DB Fail -- open"); //$NON-NLS-1$
		}
		return false;
	}
	
	/**
	 * Requires a successful openDatabase; otherwise db is still null.
	 */
	public boolean closeDatabase(){
		db.close();
		System.out.println("DB Success -- Close"); //$NON-NLS-1$
		return true;
	}
	
	
	public Collection<Client> getClientByName(String name){
		try {
			// query by example: only the last name is set
			Client cq = new Client(name);
			// Client starts with a non-null birthday, so it is cleared here; otherwise the query
			// by example would also match on that default date.
			cq.setBirthday(null);
			ObjectSet<Client> result = db.get(cq);
			return result;
		} catch(Exception ex){
			ex.printStackTrace(System.out);
			System.out.println("DB Fail -- getClientByName"); //$NON-NLS-1$
		}
		return null;
	}
	
	public Collection<Client> getClients(){
		try {
			ObjectSet<Client> result = db.query(Client.class);
			return result;
		} catch(Exception ex){
			ex.printStackTrace(System.out);
			System.out.println("DB Fail -- getClients"); //$NON-NLS-1$
		}
		return null;
	}
	
	public Client getClientByID(long ID){
		return null;
	}

	/**
	 * db4o's set updates an object the container already knows and inserts it otherwise, so update
	 * and store are the same call.
	 */
	public boolean updateClient(Client client) {
		return storeClient(client);
	}

	public boolean updateAnalysis(Analysis an) {
		return storeAnalysis(an);
	}
	
	public boolean updateAnalysisResult(AnalysisResult ar) {
		return storeAnalysisResult(ar);
	}
	
	public boolean storeAnalysis(Analysis an) {
		try {
			db.set(an);
			return true;
		} catch(Exception ex){
			ex.printStackTrace(System.out);
			System.out.println("DB Fail -- store"); //$NON-NLS-1$
		}
		return false;
	}
	

	public boolean storeAnalysisResult(AnalysisResult ar) {
		try {
			db.set(ar);
			return true;
		} catch(Exception ex){
			ex.printStackTrace(System.out);
			System.out.println("DB Fail -- store"); //$NON-NLS-1$
		}
		return false;
	}

		
	public boolean storeClient(Client client) {
		try {
			db.set(client);
			return true;
		} catch(Exception ex){
			ex.printStackTrace(System.out);
			System.out.println("DB Fail -- store"); //$NON-NLS-1$
		}
		return false;
	}

	/**
	 * Unlike the store methods, exceptions from delete are not caught here.
	 */
	public void deleteAnalysisResult(AnalysisResult ar){
		db.delete(ar);
	}
	
	public void deleteAnalysis(Analysis ar){
		db.delete(ar);
	}	
	
	public void deleteClient(Client client){
		db.delete(client);
	}	
}
