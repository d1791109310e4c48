package ch.qos.logback.core.net.ssl;

import com.moengage.inapp.internal.j_2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Creates sockets using an {@link SSLSocketFactory} and configures each
 * created socket with a {@link SSLParametersConfiguration}.
 */
public final class ConfiguredSocketFactory extends SocketFactory {

  public final SSLParametersConfiguration sslParameters;

  public final SSLSocketFactory socketFactory;

  /**
   * Creates a new instance.
   * 
   * @param sslParameters
   *          the ssl parameters the sockets shall be configured with.
   * @param socketFactory
   *          the socket factory used to created the sockets
   */
  public ConfiguredSocketFactory(SSLParametersConfiguration sslParameters, SSLSocketFactory socketFactory) {
    this.sslParameters = sslParameters;
    this.socketFactory = socketFactory;
  }

  /**
   * Each overload creates the socket through the wrapped factory and hands it to the configuration
   * before returning it, so callers never receive an unconfigured socket.
   */
  @Override
  public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
    // The wrapped factory must return an SSLSocket; any other type fails here with a
    // ClassCastException.
    SSLSocket createdSocket = (SSLSocket) socketFactory.createSocket(host, port, localHost, localPort);
    // If configuring throws, the created socket is neither returned nor closed here.
    sslParameters.T(new j_2(createdSocket, 10));
    return createdSocket;
  }

  @Override
  public Socket createSocket(InetAddress host, int port) throws IOException {
    SSLSocket createdSocket = (SSLSocket) socketFactory.createSocket(host, port);
    sslParameters.T(new j_2(createdSocket, 10));
    return createdSocket;
  }

  @Override
  public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
    SSLSocket createdSocket = (SSLSocket) socketFactory.createSocket(host, port, localHost, localPort);
    sslParameters.T(new j_2(createdSocket, 10));
    return createdSocket;
  }

  @Override
  public Socket createSocket(String host, int port) throws IOException {
    SSLSocket createdSocket = (SSLSocket) socketFactory.createSocket(host, port);
    sslParameters.T(new j_2(createdSocket, 10));
    return createdSocket;
  }

}
