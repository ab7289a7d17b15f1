// Build helper run by the pom (generate-sources): does the steps of Android's build that Maven lacks.
// AAR classes onto the class path, AAR res fixed for aapt v1, layouts stripped and XBinding base classes
// written by the served databinding-compiler-common, then each XBindingImpl, BR and the app-level
// androidx.databinding.DataBinderMapperImpl (the work of the unserved annotation processor), aapt's R and
// resource apk for Robolectric, and the stand-in server's key store.
import android.databinding.tool.BaseDataBinder;
import android.databinding.tool.LayoutXmlProcessor;
import android.databinding.tool.store.LayoutInfoInput;
import android.databinding.tool.util.RelativizableFile;
import android.databinding.tool.writer.JavaFileWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class AndroidBuild {
    static final String PKG = "com.ixronia.base";
    static File base, target, gen;

    public static void main(String[] args) throws Exception {
        base = new File(args[0]).getAbsoluteFile();
        target = new File(base, "target");
        gen = new File(target, "generated-sources");
        List<File> aarRes = new ArrayList<>();
        List<String> aarPackages = new ArrayList<>();
        unpackAars(aarRes, aarPackages);
        File res = new File(target, "res");
        File info = new File(target, "layout-info");
        File dbOut = new File(gen, "databinding");
        deleteTree(res);
        deleteTree(info);
        deleteTree(dbOut);
        JavaFileWriter writer = new JavaFileWriter() {
            @Override
            public void writeToFile(String canonicalName, String contents) {
                write(new File(dbOut, canonicalName.replace('.', '/') + ".java"), contents);
            }

            @Override
            public void deleteFile(String canonicalName) {
                new File(dbOut, canonicalName.replace('.', '/') + ".java").delete();
            }
        };
        LayoutXmlProcessor processor = new LayoutXmlProcessor(PKG, writer, f -> f, true);
        File srcRes = new File(base, "src/main/res");
        LayoutXmlProcessor.ResourceInput input = new LayoutXmlProcessor.ResourceInput(false, srcRes, res);
        processor.processResources(input, false, true);
        processor.writeLayoutInfoFiles(info);
        List<File> infoFiles = listFiles(info.toPath(), ".xml");
        File log = new File(target, "databinding-log");
        log.mkdirs();
        LayoutInfoInput.Args infoArgs = new LayoutInfoInput.Args(infoFiles, new ArrayList<>(), info, new ArrayList<>(),
                new File(target, "databinding-artifact"), log, PKG, false, null, true, false, true);
        new BaseDataBinder(new LayoutInfoInput(infoArgs), (p, l) -> PKG).generateAll(writer);
        writeBindings(infoFiles, dbOut);
        aapt(res, aarRes, aarPackages);
        keyStore();
    }

    // AAR classes.jar and libs/*.jar unpacked into target/classes; res copied with <id name="x"/> rewritten.
    static void unpackAars(List<File> aarRes, List<String> aarPackages) throws Exception {
        File classes = new File(target, "classes");
        File stamp = new File(classes, ".aar-classes");
        boolean unpack = !stamp.exists();
        File fixed = new File(target, "aar-res");
        deleteTree(fixed);
        for (File aar : sorted(new File(target, "aars").listFiles((d, n) -> n.endsWith(".aar")))) {
            File out = new File(fixed, aar.getName().replace(".aar", ""));
            String pkg = null;
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (unpack && (n.equals("classes.jar") || n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unzip(zip.getInputStream(e), classes);
                    } else if (n.startsWith("assets/")) {
                        File o = new File(target, n);
                        o.getParentFile().mkdirs();
                        Files.copy(zip.getInputStream(e), o.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } else if (n.equals("AndroidManifest.xml")) {
                        pkg = parse(zip.getInputStream(e)).getDocumentElement().getAttribute("package");
                    } else if (n.startsWith("res/")) {
                        File o = new File(out, n);
                        o.getParentFile().mkdirs();
                        byte[] b = zip.getInputStream(e).readAllBytes();
                        if (o.getParentFile().getName().startsWith("values") && n.endsWith(".xml")) {
                            b = new String(b, StandardCharsets.UTF_8).replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>").getBytes(StandardCharsets.UTF_8);
                        }
                        Files.write(o.toPath(), b);
                    }
                }
            }
            if (new File(out, "res").isDirectory()) {
                aarRes.add(new File(out, "res"));
                if (!aarPackages.contains(pkg) && !PKG.equals(pkg)) aarPackages.add(pkg);
            }
        }
        classes.mkdirs();
        stamp.createNewFile();
    }

    static void aapt(File res, List<File> aarRes, List<String> aarPackages) throws Exception {
        File rOut = new File(gen, "r");
        deleteTree(rOut);
        rOut.mkdirs();
        File assets = new File(target, "assets");
        assets.mkdirs();
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", new File(base, "src/main/AndroidManifest.xml").getPath(), "-S", res.getPath()));
        for (File r : aarRes) {
            cmd.add("-S");
            cmd.add(r.getPath());
        }
        cmd.addAll(Arrays.asList("-I", "/usr/share/android-framework-res/framework-res.apk", "-J", rOut.getPath(),
                "--extra-packages", String.join(":", aarPackages), "-A", assets.getPath(),
                "-F", new File(target, "resources.ap_").getPath()));
        run(cmd);
        File config = new File(target, "classes/com/android/tools/test_config.properties");
        write(config, "android_resource_apk=" + new File(target, "resources.ap_") + "\n"
                + "android_merged_manifest=" + new File(base, "src/main/AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=" + PKG + "\n");
    }

    // A self-signed certificate for the Baidu host names that the stand-in server answers.
    static void keyStore() throws Exception {
        File ks = new File(target, "stub-keystore.p12");
        if (ks.exists()) return;
        run(Arrays.asList("keytool", "-genkeypair", "-alias", "baidu", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=aip.baidubce.com", "-ext",
                "SAN=dns:aip.baidubce.com,dns:api.fanyi.baidu.com,dns:fanyi-api.baidu.com,dns:localhost",
                "-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", "changeit", "-keypass", "changeit"));
    }

    // ---- binding classes ----
    record Target(int index, String id, String field, String tag, Map<String, String> expressions) {
    }

    static void writeBindings(List<File> infoFiles, File dbOut) throws Exception {
        TreeSet<String> brNames = new TreeSet<>();
        for (File f : infoFiles) {
            Element layout = parse(f).getDocumentElement();
            String name = layout.getAttribute("layout");
            String cls = camel(name, true) + "Binding";
            String baseSrc = Files.readString(new File(dbOut, (PKG + ".databinding." + cls).replace('.', '/') + ".java").toPath());
            Map<String, String> vars = new LinkedHashMap<>();
            NodeList vs = layout.getElementsByTagName("Variables");
            for (int i = 0; i < vs.getLength(); i++) {
                Element v = (Element) vs.item(i);
                vars.put(v.getAttribute("name"), v.getAttribute("type"));
                brNames.add(v.getAttribute("name"));
            }
            List<Target> targets = new ArrayList<>();
            NodeList ts = layout.getElementsByTagName("Target");
            int next = 0;
            for (int i = 0; i < ts.getLength(); i++) {
                String tag = ((Element) ts.item(i)).getAttribute("tag");
                if (tag.startsWith("binding_")) next = Math.max(next, Integer.parseInt(tag.substring(8)) + 1);
            }
            next = Math.max(next, 1);
            for (int i = 0; i < ts.getLength(); i++) {
                Element t = (Element) ts.item(i);
                String tag = t.getAttribute("tag");
                String id = t.getAttribute("id");
                id = id.isEmpty() ? null : id.substring(id.indexOf('/') + 1);
                int index = tag.startsWith("layout/") ? 0 : tag.startsWith("binding_") ? Integer.parseInt(tag.substring(8)) : next++;
                Map<String, String> ex = new LinkedHashMap<>();
                NodeList es = t.getElementsByTagName("Expression");
                for (int j = 0; j < es.getLength(); j++) {
                    Element e = (Element) es.item(j);
                    ex.put(e.getAttribute("attribute"), e.getAttribute("text").trim());
                }
                targets.add(new Target(index, id, id == null ? null : camel(id, false), tag, ex));
            }
            write(new File(dbOut, (PKG + ".databinding." + cls + "Impl").replace('.', '/') + ".java"),
                    impl(cls, baseSrc, vars, targets, next));
        }
        StringBuilder br = new StringBuilder("package " + PKG + ";\n\npublic class BR {\n  public static final int _all = 0;\n");
        int i = 1;
        for (String n : brNames) br.append("  public static final int ").append(n).append(" = ").append(i++).append(";\n");
        write(new File(dbOut, PKG.replace('.', '/') + "/BR.java"), br.append("}\n").toString());
        write(new File(dbOut, "androidx/databinding/DataBinderMapperImpl.java"), "package androidx.databinding;\n\n"
                + "public class DataBinderMapperImpl extends MergedDataBinderMapper {\n"
                + "  DataBinderMapperImpl() {\n    addMapper(new " + PKG + ".DataBinderMapperImpl());\n  }\n}\n");
    }

    static String impl(String cls, String baseSrc, Map<String, String> vars, List<Target> targets, int count) {
        Matcher ctor = Pattern.compile("protected " + cls + "\\(Object _bindingComponent, View _root,\\s*int _localFieldCount([^)]*)\\)").matcher(baseSrc);
        if (!ctor.find()) throw new IllegalStateException("no constructor in " + cls);
        Map<String, String> fieldTypes = new LinkedHashMap<>();
        for (String p : ctor.group(1).split(",")) {
            p = p.trim();
            if (p.isEmpty()) continue;
            int sp = p.lastIndexOf(' ');
            fieldTypes.put(p.substring(sp + 1), p.substring(0, sp).trim());
        }
        String imports = Arrays.stream(baseSrc.split("\n")).filter(l -> l.startsWith("import ")).collect(Collectors.joining("\n"));
        StringBuilder s = new StringBuilder("package " + PKG + ".databinding;\n\n" + imports + "\nimport android.util.SparseIntArray;\nimport androidx.databinding.DataBindingComponent;\n"
                + "import " + PKG + ".BR;\nimport " + PKG + ".R;\n\npublic class " + cls + "Impl extends " + cls + " {\n");
        s.append("  private static final SparseIntArray sViewsWithIds = new SparseIntArray();\n  static {\n");
        for (Target t : targets) {
            if (t.index > 0 && !t.tag.startsWith("binding_") && t.id != null) {
                s.append("    sViewsWithIds.put(R.id.").append(t.id).append(", ").append(t.index).append(");\n");
            }
        }
        s.append("  }\n");
        for (Target t : targets) {
            if (t.field == null && !t.expressions.isEmpty()) s.append("  private final View mboundView").append(t.index).append(";\n");
        }
        s.append("\n  public ").append(cls).append("Impl(DataBindingComponent bindingComponent, View root) {\n")
                .append("    this(bindingComponent, root, mapBindings(bindingComponent, root, ").append(count).append(", null, sViewsWithIds));\n  }\n\n")
                .append("  private ").append(cls).append("Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {\n")
                .append("    super(bindingComponent, root, 0");
        for (Map.Entry<String, String> f : fieldTypes.entrySet()) {
            Target t = targets.stream().filter(x -> f.getKey().equals(x.field)).findFirst()
                    .orElseThrow(() -> new IllegalStateException(cls + ": no view for field " + f.getKey()));
            s.append(",\n        (").append(f.getValue()).append(") bindings[").append(t.index).append("]");
        }
        s.append(");\n");
        for (Target t : targets) {
            if (t.field == null && !t.expressions.isEmpty()) s.append("    this.mboundView").append(t.index).append(" = (View) bindings[").append(t.index).append("];\n");
            if (t.tag.startsWith("binding_") || t.index == 0) s.append("    ((View) bindings[").append(t.index).append("]).setTag(null);\n");
        }
        s.append("    setRootTag(root);\n    invalidateAll();\n  }\n\n");
        s.append("  @Override\n  public boolean setVariable(int variableId, Object variable) {\n");
        for (Map.Entry<String, String> v : vars.entrySet()) {
            s.append("    if (BR.").append(v.getKey()).append(" == variableId) {\n      set").append(camel(v.getKey(), true))
                    .append("((").append(v.getValue()).append(") variable);\n      return true;\n    }\n");
        }
        s.append("    return false;\n  }\n");
        for (Map.Entry<String, String> v : vars.entrySet()) {
            s.append("\n  @Override\n  public void set").append(camel(v.getKey(), true)).append("(").append(v.getValue()).append(" value) {\n")
                    .append("    this.m").append(camel(v.getKey(), true)).append(" = value;\n    requestRebind();\n  }\n");
        }
        s.append("\n  @Override\n  protected void executeBindings() {\n");
        for (Target t : targets) {
            String view = t.field != null ? "this." + t.field : t.index == 0 ? "getRoot()" : "this.mboundView" + t.index;
            for (Map.Entry<String, String> e : t.expressions.entrySet()) {
                String var = "m" + camel(e.getValue(), true);
                if (!vars.containsKey(e.getValue())) throw new IllegalStateException(cls + ": unsupported expression " + e.getValue());
                if (e.getKey().equals("android:onClick")) {
                    s.append("    ((View) ").append(view).append(").setOnClickListener(").append(var).append(");\n");
                } else if (e.getKey().equals("android:text")) {
                    s.append("    ((android.widget.TextView) ").append(view).append(").setText(").append(var).append(");\n");
                } else {
                    throw new IllegalStateException(cls + ": unsupported attribute " + e.getKey());
                }
            }
        }
        s.append("  }\n}\n");
        return s.toString();
    }

    static String camel(String name, boolean upper) {
        StringBuilder b = new StringBuilder();
        boolean up = upper;
        for (char c : name.toCharArray()) {
            if (c == '_') {
                up = true;
            } else {
                b.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return b.toString();
    }

    // ---- plumbing ----
    static Document parse(File f) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
    }

    static Document parse(InputStream in) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
    }

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }

    static File[] sorted(File[] files) {
        if (files == null) return new File[0];
        Arrays.sort(files);
        return files;
    }

    static List<File> listFiles(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(Files::isRegularFile).filter(p -> p.toString().endsWith(suffix)).sorted().map(Path::toFile)
                    .collect(Collectors.toList());
        }
    }

    static void unzip(InputStream jar, File out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(jar)) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                File o = new File(out, e.getName());
                o.getParentFile().mkdirs();
                Files.copy(in, o.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void write(File f, String s) {
        try {
            f.getParentFile().mkdirs();
            Files.writeString(f.toPath(), s, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static void deleteTree(File f) throws IOException {
        if (!f.exists()) return;
        try (Stream<Path> s = Files.walk(f.toPath())) {
            for (Path p : s.sorted((a, b) -> b.compareTo(a)).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
