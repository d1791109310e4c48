package ch.qos.logback.core.net.ssl;

import com.google.firebase.platforminfo.c_2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import javax.net.ServerSocketFactory;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;

/**
 * Creates server sockets using an {@link SSLServerSocketFactory} and configures
 * each created socket with a {@link SSLParametersConfiguration}.
 */
public final class ConfiguredServerSocketFactory extends ServerSocketFactory {

  public final SSLParametersConfiguration sslParameters;

  public final SSLServerSocketFactory serverSocketFactory;

  /**
   * Creates a new instance.
   * 
   * @param sslParameters
   *          the ssl parameters the sockets shall be configured with.
   * @param serverSocketFactory
   *          the socket factory used to created the sockets
   */
  public ConfiguredServerSocketFactory(SSLParametersConfiguration sslParameters, SSLServerSocketFactory serverSocketFactory) {
    this.sslParameters = sslParameters;
    this.serverSocketFactory = serverSocketFactory;
  }

  /**
   * Each overload creates the socket through the wrapped factory and hands it to the configuration
   * before returning it, so callers only ever get configured sockets.
   */
  @Override
  public ServerSocket createServerSocket(int port, int backlog, InetAddress ifAddress) throws IOException {
    // The wrapped factory must return an SSLServerSocket; any other type fails here with a
    // ClassCastException.
    SSLServerSocket createdServerSocket = (SSLServerSocket) serverSocketFactory.createServerSocket(port, backlog,
        ifAddress);
    // If configuring throws, the socket is neither returned nor closed here.
    sslParameters.T(new c_2(createdServerSocket, 9));
    return createdServerSocket;
  }

  @Override
  public ServerSocket createServerSocket(int port, int backlog) throws IOException {
    SSLServerSocket createdServerSocket = (SSLServerSocket) serverSocketFactory.createServerSocket(port, backlog);
    sslParameters.T(new c_2(createdServerSocket, 9));
    return createdServerSocket;
  }

  @Override
  public ServerSocket createServerSocket(int port) throws IOException {
    SSLServerSocket createdServerSocket = (SSLServerSocket) serverSocketFactory.createServerSocket(port);
    sslParameters.T(new c_2(createdServerSocket, 9));
    return createdServerSocket;
  }

}
