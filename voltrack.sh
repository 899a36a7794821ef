#!/usr/bin/env bash
# Starts Vol-Track. On first run it creates the user's Derby database ($HOME/.voltrack/VolTrackDB)
# from com.ixrilia.voltrack.agent.database/db/schema.sql and seed.sql, uses it unless VolTrack_DB is set, then launches the
# product materialized by the build (built here first with `./mvnw -B package` if it is missing) with Java 17.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
java="${JAVA_HOME:+$JAVA_HOME/bin/}java"
case "$(uname -m)" in aarch64|arm64) arch=aarch64 ;; *) arch=x86_64 ;; esac
app="$here/product/target/products/voltrack/linux/gtk/$arch"
if [ ! -d "$app" ]; then
  (cd "$here" && ./mvnw -B -q package)
fi
data="$HOME/.voltrack"
db="$data/VolTrackDB"
# a VolTrack_DB set by the user (e.g. //localhost:1527/<absolute path> through Derby's network server) is kept
export VolTrack_DB="${VolTrack_DB:-$db}"
if [ ! -d "$db" ]; then
  mkdir -p "$data"
  "$java" -Dderby.system.home="$data" -cp "$(ls "$app"/plugins/derby_*.jar)" "$here/product/CreateDatabase.java" \
    "$db" "$here/com.ixrilia.voltrack.agent.database/db/schema.sql" "$here/com.ixrilia.voltrack.agent.database/db/seed.sql" \
    || { rm -rf "$db"; exit 1; }
fi
# the database agent runs Derby's network server from the product's plugins folder, in this working
# folder: the server's Derby home, so it serves the databases in $data
export VolTrack_Agent_Home="$app"
cd "$data"
exec "$java" -Dderby.system.home="$data" -jar "$app"/plugins/org.eclipse.equinox.launcher_*.jar -data "$data/workspace" "$@"
