/*
 * Builds nine-cell number tables and picks one for a year number and a stem or branch name.
 * findDate finds the GanZhiTable palace whose left, middle or right mountain equals the name,
 * reads that palace's value from the reverse table for the year and, unless it is 5, finds that
 * value's position in table 5 to pick a second palace. The Yang flag at the same slot chooses
 * reverseTable for 1 or forwardTable for 0, numbered by the read value or, when reversed, by a
 * number tied to the second palace's name at that slot. No state is held between calls.
 */
package app.calendar2;

import app.dorrorel.listener.PalaceMountains;
import app.dorrorel.listener.GanZhiTable;

public class DateLookup {

    // Find table by heavenly stem or earthy branch
    public CellTable findDate(int year,String heavenlyStemOrEarthyBranch,boolean reversed)
    {
        // Neither this instance nor the helper carries state, so date.reverseTable and the plain
        // reverseTable calls below build identical tables; a fresh GanZhiTable is also built on
        // every call.
        DateLookup date = new DateLookup();
        GanZhiTable ganzhi=new GanZhiTable();
        
        // Find reference element
        PalaceMountains elementReference=null;
        
        // Linear scan keeps only the first palace that names the input in any of its three slots,
        // using exact String equality; a name shared by later palaces never reaches them.
        for(int i=0;i<ganzhi.palaces.size();i++) {
            PalaceMountains element=ganzhi.palaces.get(i);
            if(element.leftMountain.equals(heavenlyStemOrEarthyBranch)||element.middleMountain.equals(heavenlyStemOrEarthyBranch)||element.rightMountain.equals(heavenlyStemOrEarthyBranch)) {
                
                elementReference=element;
                
                break;
            }
        }
        
        // Get base table
        CellTable baseTable=date.reverseTable(year);
        
        // The base table was already built from year, which reverseTable accepts only from 1 to 9
        // and otherwise returns null for; a name found in no palace ends the lookup with null
        // here.
        if(elementReference==null)
            return null;
        
        // Find cell which contains reference element
        int referencePosition=elementReference.palace;
        // Tables are filled in position order 1 to 9, so index palace-1 holds the cell whose
        // position equals the palace number. Example: year 1 and palace 3 give reverseTable(1)
        // cell (3, 7), so the value read is 7.
        Cell cellReference=referencePosition>=1&&referencePosition<=9&&referencePosition<=baseTable.cells.size()
                ?baseTable.cells.get(referencePosition-1):null;
        int cellReferenceValue=cellReference.value;
        
        // Stays -1 when no Yang value is assigned below, and like any value besides 0 or 1 it
        // makes the method return null.
        int cellDateValue=-1;
        
        // Map the value through table 5
        if(cellReferenceValue!=5) {
            // Table 5 holds each number 1 to 9 exactly once, so a value in that range matches
            // exactly one cell, whose position picks the second palace. Example: value 7 sits at
            // position 6 in table 5, so ganzhi.palaces index 5 is used.
            CellTable cubeX5=reverseTable(5);
            Cell cellX5=null;
            
            for(int i=0;i<cubeX5.cells.size();i++) {
                Cell cell=cubeX5.cells.get(i);
                if(cell.value==cellReferenceValue) {
                    
                    cellX5=cell;
                    
                    break;
                }
            }
            
            int x5Position=cellX5.position;
            // Unlike the first palace, found by name, this one is picked purely by list index
            // x5Position-1, and is null when that index is outside the list or outside 1 to 9.
            PalaceMountains ganzhiElementReference=x5Position>=1&&x5Position<=9&&x5Position<=ganzhi.palaces.size()
                    ?ganzhi.palaces.get(x5Position-1):null;
            
            int position = 0;
            
            // Find position in element reference
            if (heavenlyStemOrEarthyBranch.equals(elementReference.leftMountain)) {
                position = 1;
            } else if (heavenlyStemOrEarthyBranch.equals(elementReference.middleMountain)) {
                position = 2;
            } else if (heavenlyStemOrEarthyBranch.equals(elementReference.rightMountain)) {
                position = 3;
            } else {
                position=-1;
            }
            
            // Past this check, the Yang flag at the same slot of the second palace sets
            // cellDateValue, with 1 selecting the reverse table and 0 the forward one.
            if(position<0)
                return null;
            
            // Table direction at the found position
            if (position == 1)
                cellDateValue =ganzhiElementReference.leftYang;
            else if (position == 2)
                cellDateValue =ganzhiElementReference.middleYang;
            else if (position == 3)
                cellDateValue =ganzhiElementReference.rightYang;
            
            // With reversed set, the table number no longer comes from the base-table value; it is
            // recomputed from the mountain name at the same slot of the second palace.
            if (reversed) {
                
                // Get heavenly stem or earthy branch at the found position
                String heavenlyStemOrEarthyBranchFound="";
                
                if(position==1)
                    heavenlyStemOrEarthyBranchFound =ganzhiElementReference.leftMountain;
                else if(position==2)
                    heavenlyStemOrEarthyBranchFound =ganzhiElementReference.middleMountain;
                else if(position==3)
                    heavenlyStemOrEarthyBranchFound =ganzhiElementReference.rightMountain;
                
                // Twenty-four names fall into five groups mapped to table numbers 1, 2, 6, 7 and
                // 9, with no name in two groups; any name outside them gives 5.
                if(heavenlyStemOrEarthyBranchFound.equals("子")||heavenlyStemOrEarthyBranchFound.equals("癸")
                        ||heavenlyStemOrEarthyBranchFound.equals("甲")||heavenlyStemOrEarthyBranchFound.equals("申")) {
                    cellReferenceValue=1;
                } else if(heavenlyStemOrEarthyBranchFound.equals("坤")||heavenlyStemOrEarthyBranchFound.equals("壬")
                        ||heavenlyStemOrEarthyBranchFound.equals("乙")||heavenlyStemOrEarthyBranchFound.equals("卯")
                        ||heavenlyStemOrEarthyBranchFound.equals("未")) {
                    cellReferenceValue=2;
                } else if(heavenlyStemOrEarthyBranchFound.equals("戌")||heavenlyStemOrEarthyBranchFound.equals("乾")
                        ||heavenlyStemOrEarthyBranchFound.equals("亥")||heavenlyStemOrEarthyBranchFound.equals("辰")
                        ||heavenlyStemOrEarthyBranchFound.equals("巽")||heavenlyStemOrEarthyBranchFound.equals("巳")) {
                    cellReferenceValue=6;
                } else if(heavenlyStemOrEarthyBranchFound.equals("艮")||heavenlyStemOrEarthyBranchFound.equals("丙")
                        ||heavenlyStemOrEarthyBranchFound.equals("辛")||heavenlyStemOrEarthyBranchFound.equals("酉")
                        ||heavenlyStemOrEarthyBranchFound.equals("丑")) {
                    cellReferenceValue=7;
                } else if(heavenlyStemOrEarthyBranchFound.equals("寅")||heavenlyStemOrEarthyBranchFound.equals("午")
                        ||heavenlyStemOrEarthyBranchFound.equals("庚")||heavenlyStemOrEarthyBranchFound.equals("丁")) 
                {
                    cellReferenceValue=9;
                } else {
                    cellReferenceValue=5;
                }
            }
            
            // Without reversed, cellReferenceValue is still the base-table value, so in the
            // example above value 7 with Yang 1 returns reverseTable(7).
            if(cellDateValue==1)
                return date.reverseTable(cellReferenceValue);
            if(cellDateValue==0)
                return date.forwardTable(cellReferenceValue);
            
            return null;
        }
        
        // Value 5: use the reference element directly
        if (heavenlyStemOrEarthyBranch.equals(elementReference.leftMountain))
            cellDateValue =elementReference.leftYang;
        else if (heavenlyStemOrEarthyBranch.equals(elementReference.middleMountain))
            cellDateValue =elementReference.middleYang;
        else if (heavenlyStemOrEarthyBranch.equals(elementReference.rightMountain))
            cellDateValue =elementReference.rightYang;
        
        // Here cellReferenceValue is 5 and the first palace's own Yang flag at the matched slot
        // decides, so the result is reverseTable(5), forwardTable(5) or null; the reversed flag
        // plays no part on this path.
        if(cellDateValue==1)
            return date.reverseTable(cellReferenceValue);
        if(cellDateValue==0)
            return date.forwardTable(cellReferenceValue);
        
        return null;
    }

    /**
     * Returns null for cube outside 1 to 9, else a new nine-cell table in position order. Each
     * value is the cube plus a fixed per-position offset of 1, 5, 3, 2, 0, 7, 6, 4 or 8, wrapped
     * back into 1 to 9, so position 5 always holds the cube and each number appears once. Example:
     * cube 4 at position 7 gives 4+6=10, wrapped to 1.
     */
    public CellTable forwardTable(int cube) {

        if (cube > 9 || cube < 1)
            return null;

        CellTable items = new CellTable();

        if (cube == 1) {
            items.addCell(1, 2);
            items.addCell(2, 6);
            items.addCell(3, 4);
            items.addCell(4, 3);
            items.addCell(5, 1);
            items.addCell(6, 8);
            items.addCell(7, 7);
            items.addCell(8, 5);
            items.addCell(9, 9);
        }
        if (cube == 2) {
            items.addCell(1, 3);
            items.addCell(2, 7);
            items.addCell(3, 5);
            items.addCell(4, 4);
            items.addCell(5, 2);
            items.addCell(6, 9);
            items.addCell(7, 8);
            items.addCell(8, 6);
            items.addCell(9, 1);
        }
        if (cube == 3) {
            items.addCell(1, 4);
            items.addCell(2, 8);
            items.addCell(3, 6);
            items.addCell(4, 5);
            items.addCell(5, 3);
            items.addCell(6, 1);
            items.addCell(7, 9);
            items.addCell(8, 7);
            items.addCell(9, 2);
        }
        if (cube == 4) {
            items.addCell(1, 5);
            items.addCell(2, 9);
            items.addCell(3, 7);
            items.addCell(4, 6);
            items.addCell(5, 4);
            items.addCell(6, 2);
            items.addCell(7, 1);
            items.addCell(8, 8);
            items.addCell(9, 3);
        }
        if (cube == 5) {
            items.addCell(1, 6);
            items.addCell(2, 1);
            items.addCell(3, 8);
            items.addCell(4, 7);
            items.addCell(5, 5);
            items.addCell(6, 3);
            items.addCell(7, 2);
            items.addCell(8, 9);
            items.addCell(9, 4);
        }
        if (cube == 6) {
            items.addCell(1, 7);
            items.addCell(2, 2);
            items.addCell(3, 9);
            items.addCell(4, 8);
            items.addCell(5, 6);
            items.addCell(6, 4);
            items.addCell(7, 3);
            items.addCell(8, 1);
            items.addCell(9, 5);
        }
        if (cube == 7) {
            items.addCell(1, 8);
            items.addCell(2, 3);
            items.addCell(3, 1);
            items.addCell(4, 9);
            items.addCell(5, 7);
            items.addCell(6, 5);
            items.addCell(7, 4);
            items.addCell(8, 2);
            items.addCell(9, 6);
        }
        if (cube == 8) {
            items.addCell(1, 9);
            items.addCell(2, 4);
            items.addCell(3, 2);
            items.addCell(4, 1);
            items.addCell(5, 8);
            items.addCell(6, 6);
            items.addCell(7, 5);
            items.addCell(8, 3);
            items.addCell(9, 7);
        }
        if (cube == 9) {
            items.addCell(1, 1);
            items.addCell(2, 5);
            items.addCell(3, 3);
            items.addCell(4, 2);
            items.addCell(5, 9);
            items.addCell(6, 7);
            items.addCell(7, 6);
            items.addCell(8, 4);
            items.addCell(9, 8);
        }
        

        // A new CellTable per call means changes a caller makes to the result do not reach later
        // calls.
        return items;
    }
    
    /**
     * Same layout as forwardTable with every offset negated modulo 9, giving 8, 4, 6, 7, 0, 2, 3,
     * 5 and 1, so position 5 again holds the cube and each number appears once. Example: cube 1 at
     * position 1 gives 1+8=9. findDate depends on this for table 5 containing every value it
     * searches for.
     */
    public CellTable reverseTable(int cube){
        
        if(cube>9||cube<1)
            return null;
        
        CellTable items=new CellTable();
        
        if(cube==1){
            items.addCell(1,9);
            items.addCell(2, 5);
            items.addCell(3, 7);
            items.addCell(4, 8);
            items.addCell(5,1);
            items.addCell(6, 3);
            items.addCell(7, 4);
            items.addCell(8, 6);
            items.addCell(9, 2);
        }
        
        if(cube==2){
            
            items.addCell(1,1);
            items.addCell(2, 6);
            items.addCell(3, 8);
            items.addCell(4, 9);
            items.addCell(5,2);
            items.addCell(6, 4);
            items.addCell(7, 5);
            items.addCell(8, 7);
            items.addCell(9, 3);
            
        }
        
        if(cube==3)
        {
            
            items.addCell(1,2);
            items.addCell(2, 7);
            items.addCell(3, 9);
            items.addCell(4, 1);
            items.addCell(5, 3);
            items.addCell(6, 5);
            items.addCell(7, 6);
            items.addCell(8, 8);
            items.addCell(9, 4);
            
        }
        
        if(cube==4)
        {
            
            items.addCell(1,3);
            items.addCell(2, 8);
            items.addCell(3, 1);
            items.addCell(4, 2);
            items.addCell(5, 4);
            items.addCell(6, 6);
            items.addCell(7, 7);
            items.addCell(8, 9);
            items.addCell(9, 5);
            
        }
        
        if(cube==5)
        {
            
            items.addCell(1,4);
            items.addCell(2, 9);
            items.addCell(3, 2);
            items.addCell(4, 3);
            items.addCell(5, 5);
            items.addCell(6, 7);
            items.addCell(7, 8);
            items.addCell(8, 1);
            items.addCell(9, 6);
            
        }
        
        if(cube==6)
        {
            
            items.addCell(1, 5);
            items.addCell(2,1);
            items.addCell(3,3);
            items.addCell(4,4);
            items.addCell(5,6);
            items.addCell(6,8);
            items.addCell(7,9);
            items.addCell(8,2);
            items.addCell(9,7);
            
        }
        
        if(cube==7)
        {
            
            items.addCell(1, 6);
            items.addCell(2, 2);
            items.addCell(3, 4);
            items.addCell(4, 5);
            items.addCell(5, 7);
            items.addCell(6, 9);
            items.addCell(7, 1);
            items.addCell(8, 3);
            items.addCell(9, 8);
            
        }
        
        if(cube==8)
        {
            
            items.addCell(1, 7);
            items.addCell(2, 3);
            items.addCell(3, 5);
            items.addCell(4, 6);
            items.addCell(5, 8);
            items.addCell(6, 1);
            items.addCell(7, 2);
            items.addCell(8, 4);
            items.addCell(9, 9);
            
        }
        
        if(cube==9)
        {
            
            items.addCell(1, 8);
            items.addCell(2, 4);
            items.addCell(3, 6);
            items.addCell(4, 7);
            items.addCell(5, 9);
            items.addCell(6, 2);
            items.addCell(7, 3);
            items.addCell(8, 5);
            items.addCell(9, 1);
            
        }
        
        // Values 1 to 9 each reach one block, and the nine cells keep the order they were added,
        // which the index lookup in findDate relies on.
        return items;
    }
    
}
