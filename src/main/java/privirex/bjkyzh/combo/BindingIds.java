/*
 * Maps two binding id constants to the names the binder mapper reports.
 */
package privirex.bjkyzh.combo;

public class BindingIds {
  public static final int ALL = 0;

  public static final int VM = 1;
}
