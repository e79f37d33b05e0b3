#!/usr/bin/env bash
# Starts CSS (CSSDriver) from a checkout:
#  - builds it when target/ is missing or older than the sources (mvn -DskipTests package);
#  - prepares the run folder run/ (git-ignored): run/bin gets the files of app/bin
#    (common.properties, csserror.txt, MaiConfigFile.xml, SpecificationFile.xml, ...), images/ and
#    data/ from app/bin, and one <name>.zip per shell folder app/shell/<name>/; run/cache gets
#    what app/cache holds (mappingdata/), run/ app/connection.properties when it has none; the data folders
#    that common.properties names (css.datadir = run/) are made;
#  - runs CSSDriver from run/bin with the arguments given, "default" when there are none.
#    "./start.sh --" starts it with no argument at all.
#    "./start.sh --import <arguments>" runs ImportDriver from run/bin instead, with the arguments
#    as given (import.sh does this).
set -euo pipefail
root="$(cd "$(dirname "$0")" && pwd)"
cd "$root"

if [ ! -f target/classpath.txt ] ||
   [ -n "$(find src/main stubs pom.xml -newer target/classpath.txt -print -quit)" ]; then
  mvn -B -ntp -q -Dstyle.color=never -DskipTests package
  touch target/classpath.txt
fi
# Software Download: the stand-in of the native SlipDriver library (stubs/slip), made when missing
[ -f target/native/libSlipDriver.so ] || { jdk="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
  mkdir -p target/native && gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -o target/native/libSlipDriver.so stubs/slip/SlipDriver.c; }

run="$root/run"
mkdir -p "$run/bin" "$run/cache/params" "$run/cache/metadata" "$run/cache/service" "$run/cache/ssh" \
         "$run/cache/lock" "$run/archive" "$run/logs"
find app/bin -maxdepth 1 -type f -exec cp {} "$run/bin/" \;
cp -R app/cache/. "$run/cache/"
[ -f "$run/connection.properties" ] || cp app/connection.properties "$run/"
rm -rf "$run/bin/images" "$run/bin/data"
cp -R app/bin/images "$run/bin/images"
cp -R app/bin/data "$run/bin/data"
for shell in app/shell/*/; do
  name="$(basename "$shell")"
  rm -f "$run/bin/$name.zip"
  (cd "$shell" && jar cfM "$run/bin/$name.zip" .)
done

main=CSSDriver
if [ $# -eq 0 ]; then
  set -- default
elif [ "$1" = "--" ]; then
  shift
elif [ "$1" = "--import" ]; then
  main=ImportDriver
  shift
fi
cd "$run/bin"
# JAVA_OPTS: more JVM options, e.g. JAVA_OPTS=-Dcss.serial.COM1=/tmp/console/ttyA (a port name's device)
exec java ${JAVA_OPTS:-} -Djava.library.path="$root/target/native" -cp "$root/target/classes:$(cat "$root/target/classpath.txt")" "$main" "$@"
