#!/usr/bin/env python3
"""Stand-in for the SUN services back end (an outside server, not rebuilt here).

It serves the calls of the services library (SunService, SunUseAppService, the realtime upload)
from a folder: every request is printed and stored there; init-app registers the device that it
names, and the later calls answer for a registered device only; the configurations that it hands
out are the folder's configurations.json (a list of {"name", "content": [{"key", "value"}]}),
an empty list without it; posted tags and push tokens are kept per device.

    python3 stubs/sun/sun_server.py [PORT (8081)] [FOLDER (target/sun)]
"""
import json
import os
import sys
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8081
FOLDER = sys.argv[2] if len(sys.argv) > 2 else "target/sun"


def read(name, default):
    path = os.path.join(FOLDER, name)
    if not os.path.exists(path):
        return default
    with open(path) as f:
        return json.load(f)


def write(name, value):
    path = os.path.join(FOLDER, name)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        json.dump(value, f, indent=1)


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body=None):
        data = b"" if body is None else json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)
        print("  <", status, data.decode(), flush=True)

    # The error bodies are the back end's: {"timestamp", "code", "message"}.

    def handle_call(self):
        length = int(self.headers.get("Content-Length") or 0)
        text = self.rfile.read(length).decode() if length else ""
        body = json.loads(text) if text else {}
        print(self.command, self.path, text, flush=True)
        count = len(os.listdir(os.path.join(FOLDER, "requests"))) if os.path.isdir(os.path.join(FOLDER, "requests")) else 0
        write("requests/%04d.json" % count, {"method": self.command, "path": self.path, "body": body})

        path = self.path.strip("/").split("/")
        now = datetime.now(timezone.utc)
        device = (body.get("device") or {}).get("id") or self.headers.get("sun-deviceId")
        devices = read("devices.json", {})
        if path[:2] == ["initapp", "v1"]:
            devices[device or ""] = {"registered": now.isoformat(), "application": body.get("application")}
            write("devices.json", devices)
            return self.answer(200, {"ts": now.strftime("%Y%m%d%H%M%S"), "configurations": read("configurations.json", [])})
        if path[:2] == ["useapp", "v1"] and len(path) == 5:
            device = path[4]
        if device not in devices:
            return self.answer(403, {"timestamp": now.isoformat(), "code": "unknown_device",
                                     "message": "device %s has not run init-app" % device})
        if path[:2] == ["updateapp", "v1"]:
            devices[device]["application"] = body.get("application")
            write("devices.json", devices)
            return self.answer(200, {"ts": now.strftime("%Y%m%d%H%M%S")})
        if path[:2] == ["rt", "v1"]:
            devices[device]["tags"] = devices[device].get("tags", []) + body.get("tags", [])
            write("devices.json", devices)
            return self.answer(200, {"ts": now.strftime("%Y%m%d%H%M%S")})
        if path[-1] == "fetch-conf":
            return self.answer(200, {"timestamp": now.isoformat(), "configurations": read("configurations.json", [])})
        if "push-info" in path:
            token = path[-1] if self.command == "DELETE" else (body.get("application") or {}).get("pushToken")
            devices[device]["pushToken"] = None if self.command == "DELETE" else token
            write("devices.json", devices)
            return self.answer(200)
        if path[-1] in ("app-launch", "customer-info") or path[0] == "useapp":
            devices[device][path[-1] if path[0] != "useapp" else "useapp"] = now.isoformat()
            write("devices.json", devices)
            return self.answer(200)
        return self.answer(404, {"timestamp": now.isoformat(), "code": "not_found", "message": "no such call"})

    do_GET = do_POST = do_DELETE = handle_call

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    os.makedirs(FOLDER, exist_ok=True)
    print("SUN stand-in on port %d, folder %s" % (PORT, FOLDER), flush=True)
    ThreadingHTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
