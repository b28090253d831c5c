/*
 * Declares setters for level, width, visibility, locking, scale, and the row and column lists,
 * plus a getter for the bounds.
 */
package app.sheet;

import java.util.ArrayList;

public interface StyleSetter {
	void setLevel(int level);
	
	Formattable getBounds();
	
	void setWidth(int w);
	
	void setVisible(boolean flag);
	
	void setRows(ArrayList arrayList);
	
	void setLocked(boolean flag);
	
	void setColumns(ArrayList arrayList);
	
	void setScale(double scale);
}
