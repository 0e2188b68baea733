#!/usr/bin/env bash
# Stand-in for the PLC web module: copies its file system (stubs/plc) to target/plc and serves that
# copy on 127.0.0.1 over HTTP (port 80) and FTP (port 21, user plc, password plcftp) with Debian's
# Python, unless the stand-in already runs. With a page name (gde.html, view.html, beans.html,
# atv.html) it then opens that page in the browser stand-in (host.AppletBrowser).
# Usage: bash stubs/plc.sh [page]     (after mvn package; as root, for the low ports)
set -eu
cd "$(dirname "$0")/.."
if ! (exec 3<>/dev/tcp/127.0.0.1/21) 2>/dev/null; then
	if ! /usr/bin/python3 -c 'import pyftpdlib' 2>/dev/null; then
		apt-get update
		apt-get install -y python3-pyftpdlib
	fi
	rm -rf target/plc
	mkdir -p target
	cp -r stubs/plc target/plc
	nohup /usr/bin/python3 -m http.server 80 --bind 127.0.0.1 --directory target/plc > target/plc-http.log 2>&1 &
	nohup /usr/bin/python3 -m pyftpdlib -i 127.0.0.1 -p 21 -w -d target/plc -u plc -P plcftp > target/plc-ftp.log 2>&1 &
	for i in $(seq 50); do
		(exec 3<>/dev/tcp/127.0.0.1/21) 2>/dev/null && (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null && break
		sleep 0.2
	done
fi
if [ $# -gt 0 ]; then
	exec java -cp 'target/classes:target/lib/*' host.AppletBrowser "http://127.0.0.1/$1"
fi
