#!/usr/bin/env python3
"""Stand-in for the app's palace backend (SOService, SOService2), which is not in the project.
Answers the form-encoded POSTs with JSON from seed.json beside it, serves the placeholder images
of img/, and prints what it keeps (contacts, palace requests).
Usage: python3 stubs/server.py [port]   (port 8000 by default, on 127.0.0.1)"""
import json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
SEED = json.load(open(os.path.join(HERE, 'seed.json')))
contacts, requests = [], []


def palaces(base, keep=lambda p: True):
    """The palaces that keep passes, their page and image paths made urls of this server."""
    return [{k: base + v if k.startswith('palaceImage') or k == 'url' else v for k, v in p.items()}
            for p in SEED['palaces'] if keep(p)]


def answer(path, form, base):
    """(status, body) for one API call."""
    if path == 'addContact/':
        if not form.get('name') or not form.get('contact'):
            return 400, {'error': 'name and contact are required'}
        contacts.append({'name': form['name'], 'contact': form['contact']})
        print('contact kept:', contacts[-1], flush=True)
        return 200, {'status': 'ok'}
    if path == 'addEventApi/':
        requests.append({k: form.get(k) for k in ('name', 'phone', 'palace_name', 'palace_location', 'status')})
        print('palace request kept:', requests[-1], flush=True)
        return 200, {'status': 'ok'}
    if path == 'fliterPalace/':
        return 200, {'data': palaces(base, lambda p: p['location'] == form.get('city'))}
    if path == 'unbookedPalace/':
        booked = {e['palace_id'] for e in SEED['events'] if e['date'] == form.get('date')}
        return 200, {'data': palaces(base, lambda p: p['id'] not in booked)}
    if path == 'eventListApi/':
        if not any(p['id'] == form.get('palace_id') for p in SEED['palaces']):
            return 200, {'data': None}
        return 200, {'data': [e for e in SEED['events'] if e['palace_id'] == form['palace_id']]}
    if path == 'palaceListApi/':
        return 200, {'data': palaces(base)}
    if path == 'cityList/':
        return 200, {'data': sorted({p['location'] for p in SEED['palaces']})}
    return 404, {'error': 'no such call'}


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, kind):
        self.send_response(status)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        length = int(self.headers.get('Content-Length', 0))
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode()).items()}
        status, body = answer(self.path.lstrip('/'), form, 'http://%s/' % self.headers['Host'])
        self.send(status, json.dumps(body).encode(), 'application/json')

    def do_GET(self):
        name = os.path.basename(self.path)
        path = os.path.join(HERE, 'img', name)
        page = [p for p in SEED['palaces'] if p['url'] == self.path.lstrip('/')]
        if self.path.startswith('/img/') and os.path.isfile(path):
            self.send(200, open(path, 'rb').read(), 'image/png')
        elif page:
            self.send(200, ('<h1>%(name)s</h1><p>%(description)s</p>' % page[0]).encode(), 'text/html')
        else:
            self.send(404, b'not found', 'text/plain')


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8000
    print('palace backend stand-in on http://127.0.0.1:%d/' % port, flush=True)
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
