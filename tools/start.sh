#!/bin/bash
# The program's start: runs the app under Robolectric from the manifest (Application, then the
# launcher activity and the screens it opens), with the server stand-in up, and prints what the
# first screen shows (screenshot: target/start-screen.png). Needs a first ./build.sh.
# A signed-in user: tools/start.sh -Dstart.signIn=213:550123456:Secret12 (a user of stubs/server/seed.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
[ -f target/aar/aars.txt ] || tools/aar-prep.sh
exec mvn -B -q -Dstyle.color=never test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false "$@"
