#!/usr/bin/env bash
# Starts the batch import-and-write (ImportDriver) from a checkout, as start.sh starts CSS: builds
# when needed, lays out the run folder run/ and runs ImportDriver from run/bin with the arguments
# given (through "start.sh --import"), for example:
#   ./import.sh write comparator.csv GCM8000 R016.00.000 E 127.0.0.2
# An import file that exists relative to the current folder is passed with its full path (ImportDriver
# runs from run/bin). Its messages go to run/bin/fpt_error.txt. ImportDriver builds the configuration
# windows, so it needs a display: with none set, it runs under "xvfb-run -a".
set -euo pipefail
args=("$@")
if [ ${#args[@]} -ge 2 ] && [ -e "${args[1]}" ] && [ "${args[1]#/}" = "${args[1]}" ]; then
  args[1]="$PWD/${args[1]}"
fi
start=("$(cd "$(dirname "$0")" && pwd)/start.sh" --import "${args[@]}")
if [ -z "${DISPLAY:-}" ]; then
  start=(xvfb-run -a "${start[@]}")
fi
exec "${start[@]}"
