#!/bin/sh
# Starts PostgreSQL, the Parse server (background, pid in server.pid, log in server.log) and seeds it.
# Idempotent; run as root. Needs Debian's postgresql (15) and node.
set -e
cd "$(dirname "$0")"

pg_ctlcluster 15 main status >/dev/null 2>&1 || pg_ctlcluster 15 main start || service postgresql start
sql() { (cd / && runuser -u postgres -- psql -tAc "$1"); }
for i in $(seq 30); do sql 'SELECT 1' >/dev/null 2>&1 && break; sleep 1; done
[ "$(sql "SELECT 1 FROM pg_roles WHERE rolname='faceblemish'")" = 1 ] ||
  sql "CREATE ROLE faceblemish LOGIN PASSWORD 'faceblemish'"
[ "$(sql "SELECT 1 FROM pg_database WHERE datname='faceblemish'")" = 1 ] ||
  sql "CREATE DATABASE faceblemish OWNER faceblemish"

[ -d node_modules ] || npm ci --no-audit --no-fund

health() { node -e "fetch('http://127.0.0.1:1337/parse/health').then(r=>process.exit(r.ok?0:1),()=>process.exit(1))"; }
if ! health; then
  setsid nohup node index.js >server.log 2>&1 </dev/null &
  echo $! >server.pid
  for i in $(seq 60); do health && break; sleep 1; done
  health || { cat server.log; exit 1; }
fi
node seed.js
