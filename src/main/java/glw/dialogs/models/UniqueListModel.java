/*
 * Backs a Swing list with an ArrayList of RV entries and fires the matching interval event on each
 * change. It also carries info text, a file path and a date for saving and loading. addUnique
 * rejects an entry whose name is already present, through RV.equals, while plain add allows
 * duplicates.
 */
package glw.dialogs.models;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import javax.swing.AbstractListModel;

public class UniqueListModel extends AbstractListModel {
    ArrayList<RV> al = new ArrayList<RV>();
    private String userInfo = "";
    private String userFile = "<nicht gespeichert>";
    private Date userDate = new Date();

    public int getSize() {
	return al.size();
    }

    public void removeElementAt(int index) {
	al.remove(index);
	fireIntervalRemoved(this, index, index);
    }

    public Object getElementAt(int index) {
	return al.get(index);
    }

    public void setElementAt(int index, Object o) {
	RV rv = (RV) o;
	al.set(index, rv);
	fireContentsChanged(this, index, index);
    }

    public void add(RV rv) {
	al.add(rv);
	int index = getSize() - 1;
	fireIntervalAdded(this, index, index);
    }

    public boolean addUnique(RV rv) {
	if (al.contains(rv)) {
	    return false;
	}
	add(rv);
	return true;
    }

    /**
     * The size is read before clearing so the removal event covers the old range. An empty list
     * fires nothing, since 0 to -1 is not a valid range.
     */
    public void clear() {
	int size = getSize();
	al.clear();
	if (size > 0)
	    fireIntervalRemoved(this, 0, size - 1);
    }

    public Iterator<RV> iterator() {
	return al.iterator();
    }

    public String getUserInfo() {
	return userInfo;
    }

    public void setUserInfo(String userInfo) {
	this.userInfo = userInfo;
    }

    public String getUserFile() {
	return userFile;
    }

    public void setUserFile(String userFile) {
	this.userFile = userFile;
    }

    public Date getUserDate() {
	return userDate;
    }

    public void setUserDate(Date userDate) {
	this.userDate = userDate;

    }

    /**
     * Use this when an RV was changed in place, for example after renaming it, so views repaint
     * that row without the list itself changing.
     */
    public void touch(int index) {
	fireContentsChanged(this, index, index);
    }
}
