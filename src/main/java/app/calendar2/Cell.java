/*
 * Holds one table entry: a grid position and the number stored there.
 */
package app.calendar2;

public class Cell {
    
    public int position=0;
    public int value=0;
    
    public Cell(int position,int value){
        this.position=position;
        this.value=value;
    }
    
}
