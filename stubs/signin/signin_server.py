#!/usr/bin/env python3
"""Stand-in for the sign-in back end's account service (ASC; an outside server, not rebuilt here).

It answers the login verification of the services library (AscWebService.verifyLogin) from its data
file (accounts.json beside it, or the one named): a known login is found ("V_F_S"), a locked one
"L_S", another one not found ("V_NF_S"); a call without a known application in its Authorization
header is refused (401), an empty login is an error (400), both with the service's error body
{"erreur": {"code", "message"}}. Each request and its answer are printed.

    python3 stubs/signin/signin_server.py [PORT (8082)] [DATA FILE]
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote, urlparse

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8082
DATA = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "accounts.json")
VERIFY = "/securite-compte-mid/login/smartphones/2.0/verification/"


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body):
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)
        print("  <", status, data.decode(), flush=True)

    def error(self, status, code, message):
        self.answer(status, {"erreur": {"code": code, "message": message}})

    def do_GET(self):
        print(self.command, self.path, flush=True)
        with open(DATA) as f:
            data = json.load(f)
        path = urlparse(self.path).path
        if not path.startswith(VERIFY[:-1]):
            return self.error(404, "NOT_FOUND", "no such call")
        if self.headers.get("Authorization") not in data["applications"]:
            return self.error(401, "APPLICATION_INCONNUE", "unknown application")
        login = unquote(path[len(VERIFY):]) if path.startswith(VERIFY) else ""
        if not login:
            return self.error(400, "LOGIN_VIDE", "the login is empty")
        account = next((a for a in data["accounts"] if a["login"] == login), None)
        code = "V_NF_S" if account is None else "L_S" if account.get("locked") else "V_F_S"
        self.answer(200, {"reponse": {"code": code}})

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    print("Sign-in stand-in on port %d, data %s" % (PORT, DATA), flush=True)
    ThreadingHTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
