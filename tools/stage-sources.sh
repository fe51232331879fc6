#!/bin/bash
# Lays out what the compilers read (run by Maven at generate-sources, before tools/aapt.sh):
# target/src-main = src/main/java + stubs/android, less every file named in excluded-sources.txt
# (hard links, so it costs nothing). Lines there: a path under src/main/java, '#' starts a comment.
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=target/src-main
rm -rf "$OUT"; mkdir -p "$OUT"
cp -al src/main/java/. "$OUT/"
[ -d stubs/android ] && cp -al stubs/android/. "$OUT/"
n=0
while read -r f; do
  [ -e "$OUT/$f" ] || { echo "stage-sources: not found: $f" >&2; exit 1; }
  rm -f "$OUT/$f"; n=$((n + 1))
done < <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' excluded-sources.txt | grep -v '^$')
echo "stage-sources: $(find "$OUT" -name '*.java' -o -name '*.kt' | wc -l) files staged, $n left out"
