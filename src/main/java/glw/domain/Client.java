package glw.domain;

import java.util.ArrayList;
import java.util.Iterator;

public class Client {
	public Client(){
	}

	private ArrayList<Attachment> theAttachments = new ArrayList<Attachment>();
	private ArrayList<Analysis> theAnalysis = new ArrayList<Analysis>();
	private String firstName;
	private String lastName;
		
	/**
	 * @return the number of analyses
	 */
	public int getAnalysisCount() {
		return theAnalysis.size();
	}
	
	public void addAnalysis(Analysis ar){
		theAnalysis.add(ar);
	}
	
	public void setAnalysis(int index, Analysis ar){
		theAnalysis.set(index, ar);
	}
	
	public void removeAnalysis(int index){
		theAnalysis.remove(index);
	}
	
	public void removeAnalysis(Analysis ar){
		theAnalysis.remove(ar);
	}
	
	public Iterator<Analysis> analyses(){
		return theAnalysis.iterator();
	}	
	
	public Analysis currentAnalysis(){
		int n = theAnalysis.size();
		if(n == 0){
			theAnalysis.add(new Analysis());
		} else {
			n--;
		}
		return theAnalysis.get(n);
	}

	/**
	 * @return the number of attachments
	 */
	public int getAttachmentCount() {
		if(theAttachments == null){
			theAttachments = new ArrayList<Attachment>();
		}
		return theAttachments.size();
	}

	public void addAttachment(Attachment ar){
		theAttachments.add(ar);
	}
	
	public void setAttachment(int index, Attachment ar){
		theAttachments.set(index, ar);
	}
	
	public void removeAttachment(int index){
		theAttachments.remove(index);
	}
	
	public void removeAttachment(Attachment ar){
		theAttachments.remove(ar);
	}
	
	public Iterator<Attachment> attachments(){
		return theAttachments.iterator();
	}
	/**
	 * @return the vorname
	 */
	public String getFirstName() {
		return firstName;
	}
	/**
	 * @param vorname the vorname to set
	 */
	public void setFirstName(String vorname) {
		this.firstName = vorname;
	}
	/**
	 * @return the nachname
	 */
	public String getLastName() {
		return lastName;
	}
	
	
	/**
	 * @param nachname the nachname to set
	 */
	public void setLastName(String nachname) {
		this.lastName = nachname;
	}
	
	private String 	birthday = "01.01.1970";  // birthday
	private long 	UID;
	private String 	street;
	private String 	PLZ;
	private String 	city;
	private String 	anamnese;

	/**
	 * @return the birthDay
	 */
	public String getBirthday() {
		return birthday;
	}
	/**
	 * @param birthDay the birthDay to set
	 */
	public void setBirthday(String birthDay) {
		this.birthday = birthDay;
	}
	/**
	 * @return the uID
	 */
	public long getUID() {
		return UID;
	}
	/**
	 * @param uid the uID to set
	 */
	public void setUID(long uid) {
		UID = uid;
	}
	/**
	 * @return the street
	 */
	public String getStreet() {
		return street;
	}
	/**
	 * @param street the street to set
	 */
	public void setStreet(String street) {
		this.street = street;
	}
	/**
	 * @return the pLZ
	 */
	public String getPLZ() {
		return PLZ;
	}
	/**
	 * @param plz the pLZ to set
	 */
	public void setPLZ(String plz) {
		PLZ = plz;
	}
	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}
	/**
	 * @param city the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}
	
	public String getAdress(){
		return street + " "  + PLZ + " " + city; 
	}

	public Client(String lastName) {
		this.lastName = lastName;
	}

	public String getAnamnese(){
		return anamnese;
	}

	public void setAnamnese(final String ps){
		anamnese = ps;
	}
	@Override
	public String toString() {
		return firstName+" "+lastName + "(" + birthday + ")";
	}
}
