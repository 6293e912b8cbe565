#!/usr/bin/env python3
"""Stand-in for the sign-in back end (its account service ASC and its CAS; an outside server, not
rebuilt here).

It answers from its data file (accounts.json beside it, or the one named):
- ASC's login verification (AscWebService.verifyLogin): a known login is found ("V_F_S"), a locked
  one "L_S", another one not found ("V_NF_S"); a call without a known application in its
  Authorization header is refused (401), an empty login is an error (400), both with the service's
  error body {"erreur": {"code", "message"}};
- ASC's password reset (AscWebService): generating an OTP for a known login makes a 6-digit code, prints
  it as the message that the account's media would get, and answers the notification and the act's
  certificate; validating checks the code (an error body otherwise); the reset then takes the new
  password, which CAS accepts from then on (kept in memory, not in the data file);
- CAS (CasWebService): createToken checks the login and password of its Basic authorization and
  hands out a token that it generates, fetchUserProfile answers a token that it handed out with the
  account's profile; a token request without a device fingerprint gets the firewall's block page (HTML,
  its request id in a "blocking" meta tag), as the F5 firewall in front of CAS answers.
Each request and its answer are printed.

    python3 stubs/signin/signin_server.py [PORT (8082)] [DATA FILE]
"""
import base64
import json
import os
import random
import uuid
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote, urlparse

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8082
DATA = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "accounts.json")
VERIFY = "/securite-compte-mid/login/smartphones/2.0/verification/"
TOKENS = {}
OTPS = {}
VALIDATED = set()
PASSWORDS = {}
RESET = "/securite-compte-mid/mot-de-passe/smartphones/3.0/"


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

    def do_PUT(self):
        length = int(self.headers.get("Content-Length") or 0)
        text = self.rfile.read(length).decode() if length else ""
        print(self.command, self.path, text, flush=True)
        body = json.loads(text) if text else {}
        with open(DATA) as f:
            data = json.load(f)
        path = urlparse(self.path).path
        if self.headers.get("Authorization") not in data["applications"]:
            return self.error(401, "APPLICATION_INCONNUE", "unknown application")
        login = unquote(path.rsplit("/", 1)[-1])
        account = next((a for a in data["accounts"] if a["login"] == login), None)
        if account is None:
            return self.error(404, "LOGIN_INCONNU", "unknown login")
        if path.startswith(RESET + "otp-reinitialisation/generation/"):
            OTPS[login] = "%06d" % random.randrange(1000000)
            VALIDATED.discard(login)
            print("  (message to %s: your code is %s)" % (login, OTPS[login]), flush=True)
            media = ((body.get("securiteActeOtp") or {}).get("media")) or "email"
            return self.answer(200, {"reponse": {"notification": {"media": media, "notification": "code sent",
                                                                  "adresse": login[0] + "***" + login[login.index("@"):]},
                                                 "acte": {"nom": "reinitialisation", "securise": False}}})
        if path.startswith(RESET + "otp-reinitialisation/validation/"):
            if login not in OTPS or (body.get("securiteActeOtp") or {}).get("code") != OTPS[login]:
                return self.error(400, "OTP_INVALIDE", "wrong code")
            VALIDATED.add(login)
            del OTPS[login]
            return self.answer(200, {"reponse": {"acte": {"nom": "reinitialisation", "securise": True}}})
        if path.startswith(RESET + "reinitialisation/"):
            if login not in VALIDATED:
                return self.error(403, "OTP_NON_VALIDE", "validate a code first")
            VALIDATED.discard(login)
            PASSWORDS[login] = body.get("nouveauMotDePasse")
            self.send_response(200)
            self.send_header("Content-Length", "0")
            self.end_headers()
            return print("  < 200", flush=True)
        return self.error(404, "NOT_FOUND", "no such call")

    def do_GET(self):
        print(self.command, self.path, flush=True)
        with open(DATA) as f:
            data = json.load(f)
        path = urlparse(self.path).path
        if path.startswith("/cas/") or path.startswith("/webservices/"):
            return self.cas(path, data)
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

    def cas(self, path, data):
        if path.endswith("/createToken.json") and not self.headers.get("fingerprint"):
            page = '<html><head><meta name="blocking" content="%s"></head><body>Request rejected</body></html>' % uuid.uuid4().hex[:12]
            body = page.encode()
            self.send_response(200)
            self.send_header("Content-Type", "text/html")
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)
            return print("  < 200", page, flush=True)
        if path.endswith("/createToken.json"):
            auth = self.headers.get("Authorization") or ""
            login, _, password = base64.b64decode(auth[6:]).decode().partition(":") if auth.startswith("Basic ") else ("", "", "")
            account = next((a for a in data["accounts"] if a["login"] == login and PASSWORDS.get(login, a["password"]) == password and not a.get("locked")), None)
            if account is None:
                return self.answer(200, {"createToken": {"code": "BAD_CREDENTIALS", "message": "wrong login or password"}})
            token = uuid.uuid4().hex
            TOKENS[token] = login
            return self.answer(200, {"createToken": {"code": "OK", "message": "token created", "token": token}})
        login = TOKENS.get(self.headers.get("casauthenticationtoken"))
        if login is None:
            return self.error(401, "TOKEN_INCONNU", "unknown token")
        account = next(a for a in data["accounts"] if a["login"] == login)
        self.answer(200, {"ficheAccountManagerAndroid": account.get("profile", {"logins": [login]})})

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    print("Sign-in stand-in on port %d, data %s" % (PORT, DATA), flush=True)
    ThreadingHTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
