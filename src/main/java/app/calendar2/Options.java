/*
 * Holds eighteen int settings starting at 0 and fourteen boolean settings starting at true as
 * public fields, with no methods, so callers read and write them directly.
 */
package app.calendar2;

public class Options
{
  public int slot1 = 0;
  public int slot2 = 0;
  public int slot3 = 0;
  public int slot4 = 0;
  public int slot5 = 0;
  /**
   * From slot5 on, each int is followed by one flag, slot5 with flag1 through slot18 with flag14.
   */
  public boolean flag1 = true;
  public int slot6 = 0;
  public boolean flag2 = true;
  public int slot7 = 0;
  public boolean flag3 = true;
  public int slot8 = 0;
  public boolean flag4 = true;
  public int slot9 = 0;
  public boolean flag5 = true;
  public int slot10 = 0;
  public boolean flag6 = true;
  public int slot11 = 0;
  public boolean flag7 = true;
  public int slot12 = 0;
  public boolean flag8 = true;
  public int slot13 = 0;
  public boolean flag9 = true;
  public int slot14 = 0;
  public boolean flag10 = true;
  public int slot15 = 0;
  public boolean flag11 = true;
  public int slot16 = 0;
  public boolean flag12 = true;
  public int slot17 = 0;
  public boolean flag13 = true;

  public int slot18 = 0;
  public boolean flag14 = true;
}
