#!/usr/bin/env bash
# The start command: builds the app, then launches it from the manifest's launcher under
# Robolectric with the server stand-in running (src/test/java/com/norvomex/main/AppStart.java),
# and prints the activities it gets to with their screens' texts.
set -euo pipefail
cd "$(dirname "$0")/.."
bash build/test.sh -q -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
