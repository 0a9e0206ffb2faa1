#!/usr/bin/env bash
# The start: runs the app's launcher activity under Robolectric with the stand-ins, following the
# activities it opens; screenshots go to target/screens/ (see src/test/java/start/StartApp.kt).
set -euo pipefail
cd "$(dirname "$0")"
. tools/deps.sh
rm -rf target/screens
exec mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.out="$PWD/target/screens" "$@"
