-- Stand-in for the chat provider's XMPP server: Debian's prosody serving the domain
-- xmpp.chatservice.example on 127.0.0.1:5222 (the SDK connects to chat.chatservice.example, which
-- the start script maps to this machine), TLS required, with what the chat SDK uses: login,
-- message carbons, ping and the message archive (MAM); the ticket-init stand-in creates each
-- customer's chat account with prosodyctl. start.sh sets CHAT_RUN (the run
-- directory with the certificate, the data and the log) and starts prosody with this file.
run_as_root = true
pidfile = ENV_CHAT_RUN .. "/prosody.pid"
data_path = ENV_CHAT_RUN .. "/data"
certificates = ENV_CHAT_RUN
log = { info = ENV_CHAT_RUN .. "/prosody.log" }
plugin_paths = {}

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_require_encryption = true
modules_enabled = { "roster", "saslauth", "tls", "disco", "carbons", "ping", "mam", "posix" }
modules_disabled = { "s2s", "http", "offline" }
authentication = "internal_hashed"
storage = "internal"
archive_expires_after = "never"
default_archive_policy = true

VirtualHost "xmpp.chatservice.example"
	ssl = {
		certificate = ENV_CHAT_RUN .. "/chat.crt";
		key = ENV_CHAT_RUN .. "/chat.key";
	}
