/*
 * Two columns match only when lmd's a accepts their e() values and ref.n holds for one column's
 * c() against the other's d(), in either direction.
 */
package IxriNex;

final class ColumnMatcher {
  private lmd typeComp = new lmd();

  public boolean matches(uqb col1, uqb col2) {
    if (!typeComp.a(col1.e(), col2.e())) return false;

    boolean m1 = ref.n(col1.c(), col2.d());
    boolean m2 = ref.n(col2.c(), col1.d());

    return m1 || m2;
  }
}
