#!/usr/bin/env python3
"""Build step run by Maven before compiling: unpacks the AARs that the pom copies, merges their
manifests into the app's (as Android's build does), runs Debian's aapt over the app's and the AARs'
resources, compiles the generated R classes into target/classes and writes Robolectric's
test_config.properties.
Usage: android_resources.py <project dir> <aar dir>"""
import copy, glob, hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'ru.sybetra.smarthome'
# Other R packages that the app's code imports; the first commit's R.java files with fixed ids
# (rainbowcompose, rainbowiconsdrawable, com.ixrerix.widget, transparencyseekbar) are left out.
APP_R_PACKAGES = ['ru.sybetra.skudmodule', 'ru.sybetra.partnerspromotions', 'com.example.providerStories',
                  'ru.sybetra.simpleplayer', 'ru.sybetra.system', 'ru.brisara.notification_factory']

project, aar_dir = sys.argv[1], sys.argv[2]
target = os.path.join(project, 'target')
classes = os.path.join(target, 'classes')
unpacked = os.path.join(target, 'aar')
gen = os.path.join(target, 'generated-sources', 'r')
manifest = os.path.join(project, 'src', 'main', 'AndroidManifest.xml')
app_res = os.path.join(project, 'src', 'main', 'res')
stamp_file = os.path.join(target, 'android_resources.stamp')
merged_manifest = os.path.join(target, 'AndroidManifest.xml')
ANDROID = '{http://schemas.android.com/apk/res/android}'
TOOLS = '{http://schemas.android.com/tools}'


def stamp():
    h = hashlib.sha1(open(__file__, 'rb').read())
    for f in sorted(glob.glob(aar_dir + '/*.aar')) + [manifest] + sorted(glob.glob(app_res + '/**', recursive=True)):
        if os.path.isfile(f):
            h.update(f.encode() + str(os.path.getmtime(f)).encode() + str(os.path.getsize(f)).encode())
    return h.hexdigest()


def rewrite_values(text):
    text = re.sub(r'<id name=', '<item type="id" name=', text)
    text = re.sub(r'<attr\s+name="android:lStar"\s*/>', '', text)
    text = re.sub(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:)', r'\1\2', text)
    text = re.sub(r'(<attr\b[^>]*?name="android:[^"]*")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    return text


def copy_res(src, dst):
    for folder in os.listdir(src):
        m = re.search(r'-v(\d+)$', folder)
        if m and int(m.group(1)) >= 30:
            continue
        for root, _, files in os.walk(os.path.join(src, folder)):
            for name in files:
                path = os.path.join(root, name)
                out = os.path.join(dst, os.path.relpath(path, src))
                os.makedirs(os.path.dirname(out), exist_ok=True)
                if name.endswith('.xml'):
                    text = open(path, encoding='utf-8').read()
                    if folder.startswith('values'):
                        text = rewrite_values(text)
                    else:
                        text = text.replace('"@id/', '"@+id/')
                    text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
                    open(out, 'w', encoding='utf-8').write(text)
                else:
                    shutil.copyfile(path, out)


def merge_manifests():
    """The app's manifest with the permissions and application entries of every AAR's manifest
    added: components, meta-data, and the App Startup initializers of the libraries."""
    ET.register_namespace('android', ANDROID[1:-1])
    ET.register_namespace('tools', TOOLS[1:-1])
    app = ET.parse(manifest)
    root = app.getroot()
    application = root.find('application')
    names = {(e.tag, e.get(ANDROID + 'name')): e for e in application}
    permissions = {e.get(ANDROID + 'name') for e in root.findall('uses-permission')}
    for lib in sorted(glob.glob(unpacked + '/*/AndroidManifest.xml')):
        text = open(lib, encoding='utf-8').read().replace('${applicationId}', APP_PACKAGE)
        lib_root = ET.fromstring(text)
        pkg = lib_root.get('package')
        for e in lib_root.findall('uses-permission'):
            if e.get(ANDROID + 'name') not in permissions:
                permissions.add(e.get(ANDROID + 'name'))
                root.insert(1, copy.deepcopy(e))
        lib_application = lib_root.find('application')
        for e in (lib_application if lib_application is not None else []):
            if e.get(TOOLS + 'node') == 'remove':
                continue
            name = e.get(ANDROID + 'name')
            if name and name.startswith('.'):
                e.set(ANDROID + 'name', pkg + name)
            key = (e.tag, e.get(ANDROID + 'name'))
            if key in names:
                have = {(c.tag, c.get(ANDROID + 'name')) for c in names[key]}
                for c in e:
                    if (c.tag, c.get(ANDROID + 'name')) not in have:
                        names[key].append(copy.deepcopy(c))
            else:
                names[key] = copy.deepcopy(e)
                application.append(names[key])
    app.write(merged_manifest, encoding='utf-8', xml_declaration=True)


def unpack_aars():
    shutil.rmtree(unpacked, ignore_errors=True)
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(aar_dir + '/*.aar')):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(unpacked, name)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        jars = [os.path.join(out, 'classes.jar')] + glob.glob(out + '/libs/*.jar')
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for entry in z.namelist():
                        if entry == 'META-INF/MANIFEST.MF' or entry.endswith('/'):
                            continue
                        z.extract(entry, classes)
        pkg = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml')).read()).group(1)
        if pkg.startswith('android.support.'):
            # The old support library's attributes clash with androidx.core's; only its classes
            # are kept (DialogPlus needs them).
            continue
        if os.path.isdir(os.path.join(out, 'res')) and os.listdir(os.path.join(out, 'res')):
            fixed = os.path.join(out, 'res-fixed')
            copy_res(os.path.join(out, 'res'), fixed)
            res_dirs.append(fixed)
        if os.path.exists(os.path.join(out, 'R.txt')) and os.path.getsize(os.path.join(out, 'R.txt')) > 0 \
                and pkg not in packages:
            packages.append(pkg)
    return res_dirs, packages


def main():
    current = stamp()
    if os.path.exists(stamp_file) and open(stamp_file).read() == current:
        print('android resources: up to date')
        return
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = unpack_aars()
    merge_manifests()
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '-M', merged_manifest, '-S', app_res]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-I', FRAMEWORK, '-J', gen, '--extra-packages', ':'.join(packages + APP_R_PACKAGES),
            '-F', os.path.join(target, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    sources = []
    for path in glob.glob(gen + '/**/R.java', recursive=True):
        text = open(path, encoding='utf-8').read()
        text = re.sub(r'/\*.*?\*/', '', text, flags=re.S)
        m = re.search(r'public static (final )?int ColorStateListItem_lStar\s*=\s*(\w+);', text)
        if m:
            text = text.replace(m.group(0), m.group(0) + '\n public static int ColorStateListItem_android_lStar=' + m.group(2) + ';')
        open(path, 'w', encoding='utf-8').write(text)
        sources.append(path)
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', classes] + sources, check=True)
    config = os.path.join(classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
                % (os.path.join(target, 'resources.ap_'), merged_manifest, APP_PACKAGE))
    open(stamp_file, 'w').write(current)
    print('android resources: %d AAR resource folders, %d R classes' % (len(res_dirs), len(sources)))


main()
