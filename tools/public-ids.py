#!/usr/bin/env python3
"""Writes aapt's public.xml from the project's R.java files: every id they declare whose resource
the linked res folders define is pinned, so the packaged table carries the numbers the code uses.
Usage: public-ids.py OUT.xml JAVA_ROOT RES_DIR...
"""
import glob, os, re, sys
import xml.etree.ElementTree as ET

out, java_root, res_dirs = sys.argv[1], sys.argv[2], sys.argv[3:]
VALUE_TYPES = {'string-array': 'array', 'integer-array': 'array', 'array': 'array'}

defined = {}  # type -> {name with dots as underscores: name}
def define(t, name):
    defined.setdefault(t, {})[name.replace('.', '_')] = name

for res in res_dirs:
    for folder in glob.glob(os.path.join(res, '*')):
        t = os.path.basename(folder).split('-')[0]
        for f in glob.glob(os.path.join(folder, '*')):
            if t != 'values':
                define(t, os.path.basename(f).split('.')[0])
            if not f.endswith('.xml'):
                continue
            if t != 'values':
                with open(f, encoding='utf-8') as text:
                    for m in re.finditer(r'@\+id/([\w.]+)', text.read()):
                        define('id', m.group(1))
                continue
            try:
                root = ET.parse(f).getroot()
            except ET.ParseError:
                continue
            for e in root:
                kind = e.get('type') if e.tag == 'item' else VALUE_TYPES.get(e.tag, e.tag)
                if e.tag == 'declare-styleable':
                    for a in e.iter('attr'):
                        if ':' not in a.get('name'):
                            define('attr', a.get('name'))
                elif kind and e.get('name') and ':' not in e.get('name'):
                    define(kind, e.get('name'))

pinned = {}
for f in glob.glob(os.path.join(java_root, '**', 'R.java'), recursive=True):
    kind = None
    for line in open(f, encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.search(r'static final int (\w+) = (0x[0-9a-fA-F]+|\d+);', line)
        if m and kind and kind != 'styleable':
            name = defined.get(kind, {}).get(m.group(1))
            if name:
                value = int(m.group(2), 0)
                if pinned.setdefault((kind, name), value) != value:
                    sys.exit('R.%s.%s has two ids' % (kind, name))

with open(out, 'w') as w:
    w.write('<resources>\n')
    for (kind, name), value in sorted(pinned.items(), key=lambda x: x[1]):
        w.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, value))
    w.write('</resources>\n')
