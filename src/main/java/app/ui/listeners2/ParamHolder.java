/*
 * Holds name, value and remark strings with paging fields; pageNo starts at 1.
 */
package app.ui.listeners2;

public class ParamHolder {
  public String name = "";
  public String value = "";
  public String remark = "";
  public int pageNo = 1;
  public int mode = 0;
}
