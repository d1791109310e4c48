/*
 * Interface with two methods that take string arrays and four that return them.
 */
package ch.qos.logback.core.net.ssl;

public interface d_2 {

  void B(String[] p0);

  String[] C();

  String[] c();

  String[] d();

  void m(String[] p0);

  String[] p();
}
