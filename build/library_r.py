"""Writes R.java for each unpacked AAR: the symbols of its R.txt, with the ids of the app's R.txt."""
import os, re, sys

app_txt, gen, libs = sys.argv[1], sys.argv[2], sys.argv[3:]
ids = {}
for line in open(app_txt):
    kind, typ, name, value = line.rstrip("\n").split(" ", 3)
    ids[(typ, name)] = (kind, value)

done = set()
for lib in libs:
    r_txt, manifest = os.path.join(lib, "R.txt"), os.path.join(lib, "AndroidManifest.xml")
    if not (os.path.exists(r_txt) and os.path.getsize(r_txt) and os.path.exists(manifest)):
        continue
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    if package in done or package == "com.torneren.android.app":
        continue
    done.add(package)
    by_type = {}
    for line in open(r_txt):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4 and (parts[1], parts[2]) in ids:
            by_type.setdefault(parts[1], []).append(parts[2])
    out = [f"package {package};", "", "public final class R {"]
    for typ, names in sorted(by_type.items()):
        out.append(f"  public static final class {typ} {{")
        for name in names:
            kind, value = ids[(typ, name)]
            out.append(f"    public static final {kind} {name} = {value};")
        out.append("  }")
    out.append("}")
    path = os.path.join(gen, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write("\n".join(out) + "\n")
