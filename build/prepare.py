#!/usr/bin/env python3
"""Build step run by Maven before compiling (generate-sources).

1. The AARs (copied by maven-dependency-plugin) are unpacked into target/aars: their classes.jar go into
   target/classes, and their values files get `<id>` and framework attributes rewritten so Debian's aapt reads them.
2. src/main/java is copied to target/src, less the files named in build/excluded.txt.
3. Data binding classes are generated from the layouts whose root view carries the tag
   "layout/<name>_0", as the Android data binding compiler would: one <Name>Binding and
   <Name>BindingImpl per layout, a DataBinderMapperImpl for each binding package (or package a
   mapper names) that the sources do not hold, and androidx.databinding.DataBinderMapperImpl over them all.
4. aapt makes R for the app's package and every R package the sources use, and the resource
   package Robolectric loads (target/app.ap_, named in test_config.properties).
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
SRC = os.path.join(ROOT, "src", "main", "java")
RES = os.path.join(ROOT, "src", "main", "res")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
OUT_SRC = os.path.join(T, "src")
GEN_R = os.path.join(T, "generated-sources", "r")
GEN_DB = os.path.join(T, "generated-sources", "databinding")
ANDROID = "{http://schemas.android.com/apk/res/android}"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def aars():
    base = os.path.join(T, "aars")
    files = os.path.join(T, "aar-files")
    for name in sorted(os.listdir(files)) if os.path.isdir(files) else []:
        d = os.path.join(base, name[:-4])
        if name.endswith(".aar") and not os.path.isdir(d):
            with zipfile.ZipFile(os.path.join(files, name)) as z:
                z.extractall(d)
    for name in sorted(os.listdir(base)) if os.path.isdir(base) else []:
        d = os.path.join(base, name)
        if os.path.isfile(os.path.join(d, "AndroidManifest.xml")):
            yield d


# The served SmartRefreshLayout AAR is built against the old support library; its class names are
# mapped to AndroidX here, as Android's jetifier does.
JETIFY = [
    (b"android/support/annotation/", b"androidx/annotation/"),
    (b"android/support/design/widget/AppBarLayout", b"com/google/android/material/appbar/AppBarLayout"),
    (b"android/support/design/widget/CoordinatorLayout", b"androidx/coordinatorlayout/widget/CoordinatorLayout"),
    (b"android/support/v4/content/", b"androidx/core/content/"),
    (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
    (b"android/support/v4/view/", b"androidx/core/view/"),
    (b"android/support/v4/widget/", b"androidx/core/widget/"),
    (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    if b"android/support/" not in data:
        return data
    count = int.from_bytes(data[8:10], "big")
    out, pos, i = [data[:10]], 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = int.from_bytes(data[pos + 1:pos + 3], "big")
            text = data[pos + 3:pos + 3 + n]
            for old, new in JETIFY:
                text = text.replace(old, new)
            out.append(bytes([1]) + len(text).to_bytes(2, "big") + text)
            pos += 3 + n
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
        i += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b"".join(out)


def prepare_aars():
    classes = os.path.join(T, "classes")
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    for d in aars():
        stamp = os.path.join(d, ".prepared-kotlin-module")
        pkg = ET.parse(os.path.join(d, "AndroidManifest.xml")).getroot().get("package")
        # Material is here only for the AppBarLayout class that SmartRefreshLayout checks for; its
        # resources need more libraries than the app has, so aapt doesn't get them.
        classes_only = os.path.basename(d).startswith("material-")
        if not classes_only:
            packages.append(pkg)
        if os.path.isdir(os.path.join(d, "res")) and not classes_only:
            res_dirs.append(os.path.join(d, "res"))
        if os.path.exists(stamp):
            continue
        jars = [os.path.join(d, "classes.jar")]
        libs = os.path.join(d, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        # Kotlin finds an AAR's top-level functions (viewModelScope, isVisible) through its .kotlin_module
                        if n.endswith(".class") or n.endswith(".kotlin_module"):
                            p = os.path.join(classes, n)
                            os.makedirs(os.path.dirname(p), exist_ok=True)
                            with open(p, "wb") as f:
                                f.write(jetify(z.read(n)) if n.endswith(".class") else z.read(n))
        for dirpath, _, files in os.walk(os.path.join(d, "res")):
            for f in files:
                if f.endswith(".xml") and os.path.basename(dirpath).startswith("values"):
                    p = os.path.join(dirpath, f)
                    text = open(p, encoding="utf-8").read()
                    fixed = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
                    # aapt takes a framework attribute redeclared with a format as a second definition
                    fixed = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', fixed)
                    if fixed != text:
                        open(p, "w", encoding="utf-8").write(fixed)
        open(stamp, "w").close()
    return res_dirs, packages


def excluded():
    path = os.path.join(ROOT, "build", "excluded.txt")
    items = []
    for line in open(path, encoding="utf-8") if os.path.exists(path) else []:
        line = line.split("#", 1)[0].strip()
        if line:
            items.append(line)
    return items


def copy_sources():
    skip = excluded()
    wanted = set()
    for dirpath, _, files in os.walk(SRC):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), SRC)
            if any(rel == s or (s.endswith("/") and rel.startswith(s)) for s in skip):
                continue
            wanted.add(rel)
    for dirpath, _, files in os.walk(OUT_SRC):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), OUT_SRC)
            if rel not in wanted:
                os.remove(os.path.join(dirpath, f))
    for rel in wanted:
        src, dst = os.path.join(SRC, rel), os.path.join(OUT_SRC, rel)
        if os.path.exists(dst) and os.path.getmtime(dst) >= os.path.getmtime(src):
            continue
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        shutil.copy2(src, dst)


def source_texts():
    for base in (OUT_SRC, os.path.join(ROOT, "stubs")):
        for dirpath, _, files in os.walk(base):
            for f in files:
                if f.endswith((".java", ".kt")):
                    yield os.path.join(dirpath, f), open(os.path.join(dirpath, f), encoding="utf-8").read()


def camel(name, first_upper=True):
    parts = [p for p in name.split("_") if p]
    s = "".join(p[:1].upper() + p[1:] for p in parts)
    return s if first_upper else s[:1].lower() + s[1:]


WIDGETS_VIEW = {"View", "ViewGroup", "ViewStub", "SurfaceView", "TextureView"}
WIDGETS_WEBKIT = {"WebView"}


def view_type(tag):
    if "." in tag:
        return tag
    if tag in WIDGETS_VIEW:
        return "android.view." + tag
    if tag in WIDGETS_WEBKIT:
        return "android.webkit." + tag
    return "android.widget." + tag


def layout_files():
    found = {}
    if not os.path.isdir(RES):
        return found
    for d in sorted(os.listdir(RES)):
        if not d.startswith("layout"):
            continue
        for f in sorted(os.listdir(os.path.join(RES, d))):
            if f.endswith(".xml"):
                found.setdefault(f[:-4], os.path.join(RES, d, f))
    return found


def generate_bindings(texts):
    shutil.rmtree(GEN_DB, ignore_errors=True)
    binding_pkg = {}
    mapper_refs = set()
    declared_mappers = set()
    for path, text in texts:
        for pkg, name in re.findall(r"\b([a-z][\w.]*)\.databinding\.(\w+?)Binding(?:Impl)?\b", text):
            binding_pkg.setdefault(name, pkg)
        for pkg in re.findall(r"new ([a-z][\w.]*)\.DataBinderMapperImpl\(", text):
            mapper_refs.add(pkg)
        if os.path.basename(path) == "DataBinderMapperImpl.java":
            m = re.search(r"^package ([\w.]+);", text, re.M)
            if m:
                declared_mappers.add(m.group(1))
    layouts = layout_files()
    bound = {}
    for name, path in layouts.items():
        root = ET.parse(path).getroot()
        if root.get(ANDROID + "tag") != "layout/%s_0" % name:
            continue
        cls = camel(name)
        pkg = binding_pkg.get(cls)
        if pkg is None:
            continue
        bound[name] = (pkg, cls, root)
    by_pkg = {}
    for name, (pkg, cls, root) in bound.items():
        by_pkg.setdefault(pkg, []).append(name)
        fields = []
        for el in root.iter():
            vid = el.get(ANDROID + "id")
            if not vid or not vid.startswith("@+id/"):
                continue
            rid = vid[5:]
            if el.tag == "include":
                inc = el.get("layout", "")[len("@layout/"):]
                if inc in bound:
                    ipkg, icls, _ = bound[inc]
                    fields.append(("%s.databinding.%sBinding" % (ipkg, icls), camel(rid, False), rid, True))
                else:
                    fields.append(("android.view.View", camel(rid, False), rid, False))
            else:
                fields.append((view_type(el.tag), camel(rid, False), rid, False))
        write_binding(pkg, cls, name, fields)
    for pkg in sorted((mapper_refs | set(by_pkg)) - declared_mappers):
        write_mapper(pkg, by_pkg.get(pkg, []), bound)
    write_root_mapper(sorted(mapper_refs | declared_mappers | set(by_pkg)))
    return set(by_pkg)


def write(pkg, cls, body):
    d = os.path.join(GEN_DB, *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, cls + ".java"), "w", encoding="utf-8") as f:
        f.write("// Generated by build/prepare.py from the layouts; not in git.\npackage %s;\n\n%s" % (pkg, body))


def write_binding(pkg, cls, layout, fields):
    rpkg = pkg.rsplit(".", 1)[0] if pkg.endswith(".databinding") else pkg
    bpkg = pkg + ".databinding"
    decl = "".join("  public final %s %s;\n" % (t, f) for t, f, _, _ in fields)
    params = "".join(", %s %s" % (t, f) for t, f, _, _ in fields)
    assign = "".join("    this.%s = %s;\n" % (f, f) for _, f, _, _ in fields)
    body = """import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class {cls}Binding extends ViewDataBinding {{
{decl}
  protected {cls}Binding(Object _bindingComponent, View _root{params}) {{
    super(_bindingComponent, _root, 0);
{assign}  }}

  public static {cls}Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
    return DataBindingUtil.inflate(inflater, {r}.R.layout.{layout}, root, attachToRoot);
  }}

  public static {cls}Binding inflate(LayoutInflater inflater) {{
    return DataBindingUtil.inflate(inflater, {r}.R.layout.{layout}, null, false);
  }}

  public static {cls}Binding bind(View view) {{
    return DataBindingUtil.bind(view, {r}.R.layout.{layout});
  }}
}}
""".format(cls=cls, decl=decl, params=params, assign=assign, r=rpkg, layout=layout)
    write(bpkg, cls + "Binding", body)
    args = "".join(
        ", %s.bind(_root.findViewById(%s.R.id.%s))" % (t, rpkg, rid) if inc
        else ", (%s) _root.findViewById(%s.R.id.%s)" % (t, rpkg, rid)
        for t, _, rid, inc in fields)
    impl = """import android.view.View;
import androidx.databinding.DataBindingComponent;

public class {cls}BindingImpl extends {cls}Binding {{
  public {cls}BindingImpl(DataBindingComponent _bindingComponent, View _root) {{
    super(_bindingComponent, _root{args});
  }}

  // Module mappers hand a layout's root views as an array; the first is the root.
  public {cls}BindingImpl(DataBindingComponent _bindingComponent, View[] _roots) {{
    this(_bindingComponent, _roots[0]);
  }}
}}
""".format(cls=cls, args=args)
    write(bpkg, cls + "BindingImpl", impl)


def write_mapper(pkg, names, bound):
    cases = "".join("""    if (layoutId == {pkg}.R.layout.{n}) {{
      if ("layout/{n}_0".equals(view.getTag())) return new {b}.databinding.{c}BindingImpl(component, view);
      throw new IllegalArgumentException("The tag for {n} is invalid. Received: " + view.getTag());
    }}
""".format(pkg=pkg, n=n, b=bound[n][0], c=bound[n][1]) for n in sorted(names))
    tags = "".join('    if ("layout/{n}_0".equals(tag)) return {pkg}.R.layout.{n};\n'.format(pkg=pkg, n=n)
                   for n in sorted(names))
    body = """import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {{
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {{
{cases}    return null;
  }}

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {{
    return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
  }}

  @Override
  public int getLayoutId(String tag) {{
{tags}    return 0;
  }}

  @Override
  public String convertBrIdToString(int id) {{
    return id == 0 ? "_all" : null;
  }}

  @Override
  public List<DataBinderMapper> collectDependencies() {{
    return new ArrayList<DataBinderMapper>();
  }}
}}
""".format(cases=cases, tags=tags)
    write(pkg, "DataBinderMapperImpl", body)


def write_root_mapper(pkgs):
    adds = "".join("    addMapper(new %s.DataBinderMapperImpl());\n" % p for p in pkgs)
    body = """/** The app's merged mapper: every module mapper in the build, with their dependencies. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
%s  }
}
""" % adds
    write("androidx.databinding", "DataBinderMapperImpl", body)


def r_packages(texts, extra):
    pkgs = set(extra)
    for path, text in texts:
        pkgs.update(re.findall(r"^import ([\w.]+)\.R(?:\.\w+)?;?$", text, re.M))
        m = re.search(r"^package ([\w.]+);?$", text, re.M)
        if m and re.search(r"(?<![\w.])R\.(layout|id|string|drawable|color|dimen|style|anim|attr|array|raw|mipmap|styleable|bool|integer|xml|font)\b", text) \
                and not re.search(r"^import [\w.]+\.R;?$", text, re.M):
            pkgs.add(m.group(1))
    return pkgs


def run_aapt(res_dirs, aar_packages, r_pkgs):
    shutil.rmtree(GEN_R, ignore_errors=True)
    os.makedirs(GEN_R, exist_ok=True)
    app_pkg = ET.parse(MANIFEST).getroot().get("package")
    extra = sorted((set(aar_packages) | set(r_pkgs)) - {app_pkg})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-J", GEN_R, "-M", MANIFEST, "-S", RES]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-I", FRAMEWORK, "--extra-packages", ":".join(extra), "-F", os.path.join(T, "app.ap_")]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("aapt failed")
    cfg = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_merged_resources=%s\n" % RES)
        f.write("android_merged_assets=%s\n" % os.path.join(ROOT, "src", "main", "assets"))
        f.write("android_resource_apk=%s\n" % os.path.join(T, "app.ap_"))
        f.write("android_custom_package=%s\n" % app_pkg)


def build_native():
    """Compiles the native stand-ins (stubs/native/NAME.c) into target/native/libNAME.so for this machine."""
    out = os.path.join(T, "native")
    os.makedirs(out, exist_ok=True)
    src = os.path.join(ROOT, "stubs", "native")
    for name in sorted(os.listdir(src)):
        if name.endswith(".c"):
            subprocess.run(["cc", "-shared", "-fPIC", "-o", os.path.join(out, "lib%s.so" % name[:-2]),
                            os.path.join(src, name)], check=True)


def main():
    build_native()
    res_dirs, aar_packages = prepare_aars()
    copy_sources()
    texts = list(source_texts())
    binding_pkgs = generate_bindings(texts)
    run_aapt(res_dirs, aar_packages, r_packages(texts, binding_pkgs))


if __name__ == "__main__":
    main()
