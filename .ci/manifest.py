#!/usr/bin/env python3
"""Declares in src/main/AndroidManifest.xml every activity, service and receiver that target/classes holds (run after mvn compile)."""
import os, re, subprocess
top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
cp = open(os.path.join(top, "target/cp.txt")).read().strip()
out = subprocess.run(["java", os.path.join(top, ".ci/Components.java"), os.path.join(top, "target/classes"), cp],
                     cwd=top, capture_output=True, text=True, check=True).stdout.split("\n")
LAUNCHER = "norvaro.ui.WelcomeActivity"
EXPORTED = {"com.norvaro.wxapi.WXEntryActivity", "com.norvaro.wxapi.WXPayEntryActivity"}
lines = []
for l in filter(None, out):
    kind, name = l.split()
    if name == LAUNCHER:
        lines.append(f'        <activity android:name="{name}" android:exported="true">\n'
                     '            <intent-filter>\n                <action android:name="android.intent.action.MAIN" />\n'
                     '                <category android:name="android.intent.category.LAUNCHER" />\n'
                     '            </intent-filter>\n        </activity>')
    else:
        exp = "true" if name in EXPORTED else "false"
        lines.append(f'        <{kind} android:name="{name}" android:exported="{exp}" />')
path = os.path.join(top, "src/main/AndroidManifest.xml")
s = open(path).read()
s = re.sub(r"(<!--COMPONENTS-->).*?(\n *<!--/COMPONENTS-->)", lambda m: m.group(1) + "\n" + "\n".join(lines) + m.group(2), s, flags=re.S)
open(path, "w").write(s)
print(f"{len(lines)} components declared")
