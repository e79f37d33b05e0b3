#!/usr/bin/env bash
# Makes the comparator configuration archive used to try and test File > Open (stand-in data, a
# file a user would have saved): a .cpl (zip) holding archive.properties, param.xml and
# securityparams.properties from stubs/standin/cm/archive/ and the comparator metadata
# stubs/standin/cm/cm_metadata.xml zipped as cm_metadata_R016.00.000.zip.
# Usage: stubs/standin/make-cpl.sh [archive]   (default: run/archive/comparator.cpl, the folder
# File > Open starts in when CSS runs from run/bin)
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
out="${1:-$here/../../run/archive/comparator.cpl}"
mkdir -p "$(dirname "$out")"
out="$(cd "$(dirname "$out")" && pwd)/$(basename "$out")"
tmp="$(mktemp -d)"
trap 'rm -rf "$tmp"' EXIT
cp "$here/cm/cm_metadata.xml" "$here/cm/archive/"* "$tmp/"
cd "$tmp"
jar cfM cm_metadata_R016.00.000.zip cm_metadata.xml
rm -f "$out"
jar cfM "$out" archive.properties param.xml securityparams.properties cm_metadata_R016.00.000.zip
echo "$out"
