/*
 * Callable that captures a RemoteService and three query arguments. On call it runs prepare on the
 * service's owner before querying that owner's store with key, userId and country, then returns
 * the query's result.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {

  public final RemoteService service;

  public final String key;

  public final String userId;

  public final String country;


  public QueryCallable(
      RemoteService service, String key, String userId, String country) {
    this.service = service;
    this.key = key;
    this.userId = userId;
    this.country = country;
  }

  @Override
  public final Object call() {
    RemoteService.getOwner(this.service).prepare();
    return RemoteService.getOwner(this.service).getStore().query(
        this.key, this.userId, this.country);
  }
}
