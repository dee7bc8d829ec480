/*
 * Keeps an ordered list of at most nine cells added through addCell; copyFrom replaces it with
 * another table's cells.
 */
package app.calendar2;

import java.util.ArrayList;

public class CellTable {

    public ArrayList<Cell> cells=new ArrayList<Cell>();
    
    public void addCell(int position,int value)
    {
    	Cell cell=new Cell(position,value);
    	
    	// maximum nine cells 
    	if(cells.size()<9) {
    		cells.add(cell);
    	}
    }
    
    public void copyFrom(CellTable items){
    
    if(items==null)
        return;
    
    if(this.cells==null||items.cells==null)
        return;
    
    // The same Cell objects end up shared by both tables.
    this.cells.clear();
    this.cells.addAll(items.cells);
    
        
    }
    
}
