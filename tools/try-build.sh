#!/usr/bin/env bash
# Developer aid: builds a copy of the work tree in /tmp/wt-NAME, so several builds can run at once.
# Usage: tools/try-build.sh NAME [mvn args...]   (default: test-compile)
set -eu
name=$1; shift
src=$(cd "$(dirname "$0")/.." && pwd)
dst=/tmp/wt-$name
mkdir -p "$dst"
rsync -a --delete --exclude target --exclude .git "$src"/ "$dst"/
cd "$dst"
if [ $# -eq 0 ]; then set -- test-compile; fi
mvn -q "$@"
