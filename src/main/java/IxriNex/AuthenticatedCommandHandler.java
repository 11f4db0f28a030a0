/*
 * Handles one incoming lpe message for a session. It parses the message text into a btb query,
 * derives a kac id and from it the database name, then checks the session user's permission on
 * that database. On denial it returns an ErrorResultWriter; otherwise it runs the prepared query
 * through the jpc result store and wraps the outcome in an fmc writer.
 */
package IxriNex;

final class AuthenticatedCommandHandler extends pkc {
  private final jpc resultStore;

  public AuthenticatedCommandHandler(vmc b, gfc factory, jpc result) {
    super(b, factory);
    resultStore = result;
  }

  @Override
  public wfc execute(lpe message) throws Exception {

    a.a(2, b.m(), lpe.a(message.a()) + " " + message.c());

    btb query = btb.a(message.c(), tlc.d());

    kac id = kac.a(query.c(), query.b());

    String dbName = c.a(id).a();

    // check for authorization
    if (!qoc.a(
            b.f().f, b.f().f.a(dbName)).a(b.e().b.c(), id.c())) {
      String msg =
          aqe
              .a("Access denied for user '{0}'@'{1}'. {2}",
              new Object[] {
                  b.e().b.c(),
                  b.e().b.b(),
                  aqe
                      .a("The user {0} does not have the permission for {1}", new Object[] {
                          b.e().b.c(), query.c()})});
      a.a(0, b.m(), msg);
      // On denial, msg goes to a.a(0, ...) and comes back inside an error writer instead of being
      // thrown, so none of the query steps below run.
      return new ErrorResultWriter(b, ope.h.a(msg));
    }
    // The connection number from b.c() is read here and later keys the result store call together
    // with dbName.
    int connId = b.c();
    if (query.b() != null) {
      new kmc(b.m()).a(query);
    }

    jqc qif = new jqc(query);

    fac dc = this.a(qif.a());
    this.a(query, qif.a());
    lac query2 = dc.a(query);

    ipc result = this.resultStore.a(connId, dbName, query2);

    // the result writer
    return new fmc(b, new emc((int) result.b, result.d, result.e));
  }
}
