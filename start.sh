#!/usr/bin/env bash
# Starts CSS (CSSDriver) from a checkout:
#  - builds it when target/ is missing or older than the sources (mvn -DskipTests package);
#  - prepares the run folder run/ (git-ignored): run/bin gets common.properties, csserror.txt,
#    MaiConfigFile.xml, images/ and data/ from app/bin, and one <name>.zip per shell folder
#    app/shell/<name>/; the data folders
#    that common.properties names (css.datadir = run/) are made;
#  - runs CSSDriver from run/bin with the arguments given, "default" when there are none.
#    "./start.sh --" starts it with no argument at all.
set -euo pipefail
root="$(cd "$(dirname "$0")" && pwd)"
cd "$root"

if [ ! -f target/classpath.txt ] ||
   [ -n "$(find 0*/src/main/java stubs src/main/resources pom.xml -newer target/classpath.txt -print -quit)" ]; then
  mvn -B -ntp -q -Dstyle.color=never -DskipTests package
fi

run="$root/run"
mkdir -p "$run/bin" "$run/cache/params" "$run/cache/metadata" "$run/cache/service" "$run/cache/ssh" \
         "$run/cache/lock" "$run/archive" "$run/logs"
cp app/bin/common.properties app/bin/csserror.txt app/bin/MaiConfigFile.xml "$run/bin/"
rm -rf "$run/bin/images" "$run/bin/data"
cp -R app/bin/images "$run/bin/images"
cp -R app/bin/data "$run/bin/data"
for shell in app/shell/*/; do
  name="$(basename "$shell")"
  rm -f "$run/bin/$name.zip"
  (cd "$shell" && jar cfM "$run/bin/$name.zip" .)
done

if [ $# -eq 0 ]; then
  set -- default
elif [ "$1" = "--" ]; then
  shift
fi
cd "$run/bin"
exec java -cp "$root/target/classes:$(cat "$root/target/classpath.txt")" CSSDriver "$@"
