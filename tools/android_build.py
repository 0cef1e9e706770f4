#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin at generate-sources).

1. Copies src/main/java to target/app-src, leaving out the files listed in tools/excluded-sources.txt,
   and the app's stand-ins in stubs/ (stubs/host/, the host's stand-ins, is compiled with the tests).
2. Puts the classes of the AARs that maven-dependency-plugin copied to target/aar/{main,test}
   into target/classes and target/test-classes (Maven puts no AAR on a class path).
3. Compiles the libraries' res folders and src/main/res with Debian's aapt2 and links them against
   framework-res.apk into target/resources.ap_, the resource apk Robolectric loads. The R classes of the
   libraries go to target/generated-sources/r; the app's R.java stays the one in the source tree, and the
   build fails when an id that aapt2 gives differs from it.
"""
import fnmatch, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
TARGET = os.path.join(BASE, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.zendatro.nexring'


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit('%s failed:\n%s%s' % (' '.join(cmd[:2]), r.stdout, r.stderr))
    return r.stdout


def copy_sources():
    src, dst = os.path.join(BASE, 'src/main/java'), os.path.join(TARGET, 'app-src')
    excluded = []
    for line in open(os.path.join(BASE, 'tools/excluded-sources.txt')):
        path = line.split('#', 1)[0].strip()
        if path:
            excluded.append(path)
    shutil.rmtree(dst, ignore_errors=True)
    for root, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            if any(fnmatch.fnmatch(rel, p) or rel.startswith(p.rstrip('/') + '/') for p in excluded):
                continue
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(root, f), os.path.join(dst, rel))
    if os.path.isdir(os.path.join(BASE, 'stubs')):
        shutil.copytree(os.path.join(BASE, 'stubs'), dst, dirs_exist_ok=True,
                        ignore=lambda d, names: ['host'] if os.path.samefile(d, os.path.join(BASE, 'stubs')) else [])


def extract_classes(aar, out):
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
        for j in jars:
            with z.open(j) as data, zipfile.ZipFile(data) as jar:
                for n in jar.namelist():
                    if n.endswith('/') or n.endswith('module-info.class') or n.upper().startswith('META-INF/MANIFEST'):
                        continue
                    jar.extract(n, out)


def framework_names():
    names = set()
    for line in run('aapt2', 'dump', 'resources', FRAMEWORK).splitlines():
        m = re.match(r'\s*resource 0x\w+ (\w+)/(\S+)', line)
        if m:
            names.add((m.group(1), m.group(2)))
    return names


def sanitize(res, fw):
    """Rewrites a library's res folder into what Debian's aapt2 (API 29 framework) accepts."""
    macros = {}
    for root, dirs, files in os.walk(res):
        for d in list(dirs):
            m = re.search(r'-v(\d+)', d)
            if m and int(m.group(1)) > 29:
                shutil.rmtree(os.path.join(root, d))
                dirs.remove(d)
    for root, _, files in os.walk(res):
        for f in files:
            if f.endswith('.xml'):
                text = open(os.path.join(root, f), encoding='utf-8').read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2).strip()

    def known(kind, name):
        return (kind, name) in fw

    for root, _, files in os.walk(res):
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(root, f)
            text = open(p, encoding='utf-8').read()
            orig = text
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            # android: attrs that the API 29 framework lacks
            text = re.sub(r'\s*<attr name="android:(\w+)"[^>]*/>',
                          lambda m: m.group(0) if known('attr', m.group(1)) else '', text)
            text = re.sub(r'<attr name="(android:\w+)" format="[^"]*"', r'<attr name="\1"', text)
            text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                          lambda m: m.group(0) if known('attr', m.group(1)) else '', text)
            text = re.sub(r'\s+android:(\w+)="[^"]*"',
                          lambda m: m.group(0) if known('attr', m.group(1)) else '', text)
            text = re.sub(r'@android:(\w+)/(\w+)',
                          lambda m: m.group(0) if known(m.group(1), m.group(2)) else '@null', text)
            text = re.sub(r'\?android:attr/(\w+)',
                          lambda m: m.group(0) if known('attr', m.group(1)) else '@null', text)
            text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                          r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            if text != orig:
                open(p, 'w', encoding='utf-8').write(text)


def aars():
    """Extracts every AAR once; returns (package, compiled res zip or None) of the main ones."""
    fw = None
    libs = []
    for scope, out in (('main', 'classes'), ('test', 'test-classes')):
        folder = os.path.join(TARGET, 'aar', scope)
        for f in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
            name = f[:-4]
            work = os.path.join(TARGET, 'aar-work', name)
            done = os.path.join(work, 'done')
            if not os.path.exists(done):
                shutil.rmtree(work, ignore_errors=True)
                os.makedirs(work)
                extract_classes(os.path.join(folder, f), os.path.join(TARGET, out))
                with zipfile.ZipFile(os.path.join(folder, f)) as z:
                    manifest = z.read('AndroidManifest.xml').decode('utf-8')
                    package = re.search(r'package="([^"]+)"', manifest).group(1)
                    if 'R.txt' in z.namelist():
                        z.extract('R.txt', work)
                    has_res = scope == 'main' and any(n.startswith('res/') and not n.endswith('/') for n in z.namelist())
                    if has_res:
                        for n in z.namelist():
                            if n.startswith('res/') and not n.endswith('/'):
                                z.extract(n, work)
                        fw = fw or framework_names()
                        sanitize(os.path.join(work, 'res'), fw)
                        run('aapt2', 'compile', '--dir', os.path.join(work, 'res'), '-o', os.path.join(work, 'res.zip'))
                open(done, 'w').write(package)
            package = open(done).read()
            res_zip = os.path.join(work, 'res.zip')
            if scope == 'main':
                libs.append((package, res_zip if os.path.exists(res_zip) else None, os.path.join(work, 'R.txt')))
    return libs


def ids(java, cls_filter=None):
    """{(class, name): value or tuple} from an R.java, in decimal or hex."""
    out, cls = {}, None
    text = open(java).read()
    for m in re.finditer(r'class (\w+)\s*\{|int(\[\])? (\w+)\s*=\s*(\{[^}]*\}|[-\w]+);', text):
        if m.group(1):
            cls = m.group(1)
        else:
            v = m.group(4)
            if v.startswith('{'):
                val = tuple(int(x, 0) for x in re.findall(r'-?0x[0-9a-fA-F]+|-?\d+', v))
            else:
                val = int(v, 0)
            out[(cls, m.group(3))] = val
    return out


def link(libs):
    app_zip = os.path.join(TARGET, 'res-app.zip')
    if os.path.exists(app_zip):
        os.remove(app_zip)
    run('aapt2', 'compile', '--dir', os.path.join(BASE, 'src/main/res'), '-o', app_zip)
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt2', 'link', '--auto-add-overlay', '--no-version-vectors', '-I', FRAMEWORK,
           '--manifest', os.path.join(BASE, 'src/main/AndroidManifest.xml'),
           '-o', os.path.join(TARGET, 'resources.ap_'), '--java', gen]
    packages = sorted({p for p, _, _ in libs if p != APP_PACKAGE})
    if packages:
        cmd += ['--extra-packages', ':'.join(packages)]
    for _, z, _ in libs:
        if z:
            cmd += ['-R', z]
    cmd += ['-R', app_zip]
    run(*cmd)
    generated = os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java')
    given = ids(os.path.join(BASE, 'src/main/java', *APP_PACKAGE.split('.'), 'R.java'))
    made = ids(generated)
    wrong = ['%s.%s' % k for k, v in given.items() if made.get(k) != v]
    if wrong:
        sys.exit('aapt2 ids differ from R.java for %d names: %s' % (len(wrong), ', '.join(wrong[:40])))
    os.remove(generated)
    for package, _, rtxt in libs:
        alias_dropped_android_attrs(os.path.join(gen, *package.split('.'), 'R.java'), rtxt)


def alias_dropped_android_attrs(java, rtxt):
    """A library styleable index for an android: attr newer than API 29 (dropped from the link) gets the
    index of the library's own attr of the same name (android:lStar -> lStar), as compiled library code reads it."""
    if not os.path.exists(java) or not os.path.exists(rtxt):
        return
    text = open(java).read()
    have = dict(re.findall(r'int (\w+)=(\d+);', text))
    extra = ''
    for name in re.findall(r'^int styleable (\w+_android_\w+) \d+$', open(rtxt).read(), re.M):
        own = name.replace('_android_', '_', 1)
        if name not in have and own in have:
            extra += '    public static final int %s=%s;\n' % (name, have[own])
    if extra:
        text = text.replace('public static final class styleable {\n', 'public static final class styleable {\n' + extra, 1)
        open(java, 'w').write(text)


def main():
    copy_sources()
    link(aars())


if __name__ == '__main__':
    main()
