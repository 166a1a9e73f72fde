#!/usr/bin/env python3
"""Stand-in for the app's two notification servers, which cannot be had here.

Usage: python3 stubs/server.py MESSAGES.json [PORT]   (port 443 unless given)

It answers over HTTPS with the certificate and key in stubs/tls.pem (stubs/tls.p12 holds the same
pair, which the tests' JVM trusts).

MESSAGES.json is a list of {"id", "title", "message", "link", "linktext"}.
- GET /api.php?lastid=N answers the first message whose id is greater than N, or {} (website notification).
- GET /index.php/ answers all messages as the feed's JSON array (feed notifications).
"""
import json
import os
import ssl
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import urlparse, parse_qs

messages = json.load(open(sys.argv[1], encoding="utf-8"))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path == "/api.php":
            lastid = int(parse_qs(url.query).get("lastid", ["0"])[0] or 0)
            body = next((m for m in messages if int(m["id"]) > lastid), {})
        elif url.path == "/index.php/":
            body = [{"notification_id": int(m["id"]), "notification_title": m["title"],
                     "notification_desc": m["message"], "image_url": "",
                     "notification_url": m["link"], "button_text": m["linktext"]} for m in messages]
        else:
            self.send_error(404)
            return
        data = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


server = HTTPServer(("127.0.0.1", int(sys.argv[2]) if len(sys.argv) > 2 else 443), Handler)
tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
tls.load_cert_chain(os.path.join(os.path.dirname(os.path.abspath(__file__)), "tls.pem"))
server.socket = tls.wrap_socket(server.socket, server_side=True)
server.serve_forever()
