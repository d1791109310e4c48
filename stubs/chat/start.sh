#!/usr/bin/env bash
# Starts the stand-in for the chat provider's XMPP server (Debian's prosody, configured by
# prosody.cfg.lua next to this file) on 127.0.0.1:5222. Idempotent: run it again and it keeps
# what is there. It
#  - makes a self-signed certificate for chat.chatservice.example and xmpp.chatservice.example
#    (run/chat.crt, run/chat.key) and a trust store for the test JVM (run/truststore.p12: the
#    JDK's CA certificates plus this one; Surefire's argLine names it as javax.net.ssl.trustStore),
#  - maps chat.chatservice.example to this machine in /etc/hosts,
#  - registers the support account (support@xmpp.chatservice.example, password support-secret),
#  - starts prosody unless this checkout's own one already runs; a prosody started elsewhere (another
#    checkout's stand-in with its own certificate and data, or Debian's own) is stopped first, as it
#    would hold the port.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
export CHAT_RUN="$here/run"
mkdir -p "$CHAT_RUN/data"
cfg="$here/prosody.cfg.lua"

if [ ! -f "$CHAT_RUN/chat.crt" ]; then
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=xmpp.chatservice.example" \
    -addext "subjectAltName=DNS:xmpp.chatservice.example,DNS:chat.chatservice.example,DNS:www.chatsupport.example" \
    -keyout "$CHAT_RUN/chat.key" -out "$CHAT_RUN/chat.crt" 2>/dev/null
  openssl pkcs12 -export -in "$CHAT_RUN/chat.crt" -inkey "$CHAT_RUN/chat.key" -name chat \
    -passout pass:changeit -out "$CHAT_RUN/chat-key.p12"
  rm -f "$CHAT_RUN/truststore.p12"
fi
if [ ! -f "$CHAT_RUN/truststore.p12" ]; then
  cacerts="$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")/lib/security/cacerts"
  keytool -importkeystore -srckeystore "$cacerts" -srcstorepass changeit -destkeystore "$CHAT_RUN/truststore.p12" \
    -deststoretype PKCS12 -deststorepass changeit -noprompt >/dev/null 2>&1
  keytool -importcert -noprompt -alias chatservice -file "$CHAT_RUN/chat.crt" \
    -keystore "$CHAT_RUN/truststore.p12" -storepass changeit >/dev/null
fi

grep -q 'chat.chatservice.example' /etc/hosts || echo "127.0.0.1 chat.chatservice.example" >> /etc/hosts

if ! { [ -f "$CHAT_RUN/prosody.pid" ] && kill -0 "$(cat "$CHAT_RUN/prosody.pid")" 2>/dev/null; }; then
  pkill -f "/usr/bin/prosody" && for i in $(seq 1 50); do (echo > /dev/tcp/127.0.0.1/5222) 2>/dev/null || break; sleep 0.2; done
  prosody --config "$cfg" -D
  for i in $(seq 1 50); do (echo > /dev/tcp/127.0.0.1/5222) 2>/dev/null && break; sleep 0.2; done
fi
prosodyctl --config "$cfg" register support xmpp.chatservice.example support-secret
echo "chat stand-in: prosody on 127.0.0.1:5222 (pid $(cat "$CHAT_RUN/prosody.pid"))"
