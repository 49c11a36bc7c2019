#!/bin/sh
# Stops the Parse server started by start.sh (PostgreSQL keeps running).
cd "$(dirname "$0")"
[ -f server.pid ] && kill "$(cat server.pid)" 2>/dev/null
rm -f server.pid
