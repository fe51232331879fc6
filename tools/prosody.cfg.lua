-- The chat's XMPP server: Debian's prosody (apt-get install prosody), run by the tests and the
-- start command (TestSupport.xmppServer(): prosody --config tools/prosody.cfg.lua -F, from the
-- project root) and stopped by them. Its port and data stay in the build's folder, so it runs
-- inside a build's own network namespace; the app's settings (res/values/chat.xml) name this
-- host, port and domain. The chat back-end stand-in (stubs/server ChatHandler) creates the users,
-- with their log-in token as password (prosodyctl register).
local dir = ENV_CHAT_XMPP_DIR or "target/prosody"
run_as_root = true -- CI and the developers' machines run as root
data_path = dir
pidfile = dir .. "/prosody.pid"
certificates = dir
log = { warn = dir .. "/prosody.log" }

interfaces = { "127.0.0.1" }
c2s_ports = { 15222 }
modules_enabled = { "roster"; "saslauth"; "disco"; "ping"; "smacks" }
modules_disabled = { "s2s"; "offline" }
authentication = "internal_plain"
-- loopback only, no certificate: no TLS, the log-in is SCRAM
c2s_require_encryption = false
allow_registration = false

VirtualHost "localhost"

-- the chat rooms (MUC); a room is usable as soon as its first member enters it
Component "conference.localhost" "muc"
    muc_room_locking = false
