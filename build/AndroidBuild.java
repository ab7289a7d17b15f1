// Build helper run by the pom (generate-sources): the steps of Android's build that Maven lacks.
// AAR classes onto the class path (target/classes), AAR res fixed for aapt v1 and assets; layouts
// stripped and XBinding base classes written by the served databinding-compiler-common; then each
// XBindingImpl, BR and androidx.databinding.DataBinderMapperImpl (the work of the unserved annotation
// processor); aapt's R and resource apk for Robolectric; the stand-in server's key store.
import android.databinding.tool.BaseDataBinder;
import android.databinding.tool.LayoutXmlProcessor;
import android.databinding.tool.store.LayoutInfoInput;
import android.databinding.tool.writer.JavaFileWriter;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Every helper reads the static base and target fields, and only main sets them, so main has to
 * run first.
 */
public class AndroidBuild {
    /**
     * This is the package of the generated binding classes and of BR. It is also aapt's custom
     * package in the Robolectric properties, and it is removed from the extra packages handed to
     * aapt.
     */
    static final String PKG = "com.ixronia.base";
    static File base, target;

    public static void main(String[] args) throws Exception {
        // args[0] is the project root. It is made absolute so the paths given to aapt and written
        // into the properties file do not depend on the working directory.
        base = new File(args[0]).getAbsoluteFile();
        target = new File(base, "target");
        File res = new File(target, "res"), info = new File(target, "layout-info");
        File db = new File(target, "generated-sources/databinding"), rOut = new File(target, "generated-sources/r");
        // This clears the previous run's layouts, layout info, generated sources and AAR resources
        // so nothing stale is left. The delete method returns quietly for a path that does not
        // exist. Neither target/classes nor target/assets is cleared, so the classes stamp file
        // survives between runs.
        for (File f : new File[]{res, info, db, rOut, new File(target, "aar-res")}) delete(f);
        // The aapt command is built up in stages. It starts with the app's stripped res,
        // unpackAars appends one -S per AAR that has resources, and the output options are added
        // once the binding sources exist.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "-M",
                base + "/src/main/AndroidManifest.xml", "-S", res.getPath()));
        // This must run before the output options are appended, because it adds -S entries to the
        // aapt list.
        List<String> packages = unpackAars(aapt);
        // The writer maps a class name to a path under db, so a.b.CBinding becomes
        // db/a/b/CBinding.java.
        JavaFileWriter writer = new JavaFileWriter() {
            @Override
            public void writeToFile(String name, String contents) {
                write(new File(db, name.replace('.', '/') + ".java"), contents);
            }

            @Override
            public void deleteFile(String name) {
                new File(db, name.replace('.', '/') + ".java").delete();
            }
        };
        LayoutXmlProcessor processor = new LayoutXmlProcessor(PKG, writer, f -> f, true);
        // The stripped layouts are written to target/res, which is the first -S directory in the
        // aapt command.
        processor.processResources(new LayoutXmlProcessor.ResourceInput(false, new File(base, "src/main/res"), res), false, true);
        // Each layout gets an info XML in the info directory. Both BaseDataBinder and
        // writeBindings read these files.
        processor.writeLayoutInfoFiles(info);
        List<File> infoFiles;
        try (Stream<Path> s = Files.walk(info.toPath())) {
            // The list is sorted by path so generation order, and therefore output, stays the same
            // from run to run.
            infoFiles = s.filter(Files::isRegularFile).sorted().map(Path::toFile).collect(Collectors.toList());
        }
        File log = new File(target, "databinding-log");
        log.mkdirs();
        // This writes the base XBinding classes through the same writer into db. It must come
        // before writeBindings, which reads those sources back.
        new BaseDataBinder(new LayoutInfoInput(new LayoutInfoInput.Args(infoFiles, new ArrayList<>(), info, new ArrayList<>(),
                new File(target, "databinding-artifact"), log, PKG, false, null, true, false, true)), (p, l) -> PKG).generateAll(writer);
        writeBindings(infoFiles, db);
        rOut.mkdirs();
        File assets = new File(target, "assets");
        assets.mkdirs();
        // -I resolves android: references against the framework resources, and -J writes R
        // sources. --extra-packages asks aapt for one more R class per AAR package. -A adds the
        // collected assets, and -F writes the resource apk.
        aapt.addAll(List.of("-I", "/usr/share/android-framework-res/framework-res.apk", "-J", rOut.getPath(),
                "--extra-packages", String.join(":", packages), "-A", assets.getPath(), "-F", target + "/resources.ap_"));
        // A non-zero exit from aapt throws, which fails the Maven build.
        run(aapt);
        // Robolectric reads this class-path file to find the resource apk, the manifest, the
        // assets and the package.
        write(new File(target, "classes/com/android/tools/test_config.properties"), "android_resource_apk=" + target
                + "/resources.ap_\nandroid_merged_manifest=" + base + "/src/main/AndroidManifest.xml\nandroid_merged_assets="
                + assets + "\nandroid_custom_package=" + PKG + "\n");
        // The key pair is generated only when the store file is missing, so later runs reuse it.
        // Its certificate's SAN lists the hosts shown plus localhost.
        if (!new File(target, "stub-keystore.p12").exists()) {
            run(List.of("keytool", "-genkeypair", "-alias", "baidu", "-keyalg", "RSA", "-validity", "3650", "-dname",
                    "CN=aip.baidubce.com", "-ext", "SAN=dns:aip.baidubce.com,dns:api.fanyi.baidu.com,dns:fanyi-api.baidu.com,dns:localhost",
                    "-storetype", "PKCS12", "-keystore", target + "/stub-keystore.p12", "-storepass", "changeit"));
        }
    }

    // classes.jar and libs/*.jar into target/classes (once), res (with <id name="x"/>, which aapt v1 refuses,
    // rewritten) handed to aapt, assets into target/assets; answers the AARs' packages.
    static List<String> unpackAars(List<String> aapt) throws Exception {
        // The stamp marks that AAR classes were already extracted. Because main never clears
        // target/classes, later runs skip the jars but still redo res, assets and manifests.
        File classes = new File(target, "classes"), stamp = new File(classes, ".aar-classes");
        boolean unpack = !stamp.exists();
        List<String> packages = new ArrayList<>();
        File[] aars = new File(target, "aars").listFiles((d, n) -> n.endsWith(".aar"));
        // Sorting fixes the order of the -S arguments and of the returned packages.
        Arrays.sort(aars);
        for (File aar : aars) {
            // Each AAR gets its own folder, so lib-1.0.aar becomes target/aar-res/lib-1.0.
            File out = new File(target, "aar-res/" + aar.getName().replace(".aar", ""));
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    InputStream in = zip.getInputStream(e);
                    if (e.isDirectory()) continue;
                    // && binds tighter than ||, so this matches classes.jar, or any libs/ entry
                    // ending in .jar. Each jar is read as a nested zip stream.
                    if (unpack && (n.equals("classes.jar") || n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (ZipInputStream jar = new ZipInputStream(in)) {
                            for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                                // META-INF entries are skipped so jar manifests and signature
                                // files are not merged into classes. A class repeated in a later
                                // AAR replaces the earlier copy.
                                if (!c.isDirectory() && !c.getName().startsWith("META-INF/")) copy(jar, new File(classes, c.getName()));
                            }
                        }
                    } else if (n.startsWith("assets/")) {
                        // The assets/ prefix is kept, so the file lands under target/assets, which
                        // is the directory passed with -A.
                        copy(in, new File(target, n));
                    } else if (n.equals("AndroidManifest.xml")) {
                        String pkg = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement().getAttribute("package");
                        // The package is recorded only when the AAR holds at least one res/ file.
                        // An AAR without resources gets no extra R class.
                        if (zip.stream().anyMatch(r -> r.getName().startsWith("res/") && !r.isDirectory())) packages.add(pkg);
                    } else if (n.startsWith("res/values")) {
                        // This applies to every file under res/values*, for example turning <id
                        // name="foo"/> into <item type="id" name="foo"/>. Only the self-closing
                        // form is rewritten.
                        write(new File(out, n), new String(in.readAllBytes(), StandardCharsets.UTF_8)
                                .replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>"));
                    } else if (n.startsWith("res/")) {
                        copy(in, new File(out, n));
                    }
                }
            }
            // -S is added only when the AAR actually produced a res folder.
            if (new File(out, "res").isDirectory()) aapt.addAll(List.of("-S", out + "/res"));
        }
        stamp.getParentFile().mkdirs();
        // createNewFile does nothing when the stamp already exists.
        stamp.createNewFile();
        // distinct removes AARs that share a package. The app's own package is dropped so it is
        // not listed as an extra package.
        return packages.stream().distinct().filter(p -> !p.equals(PKG)).collect(Collectors.toList());
    }

    /**
     * index is the view's slot in the array from mapBindings, and id is the resource name after
     * the '/' (so @+id/tv_add becomes tv_add). field is the camel-cased id, tagged marks binding_N
     * tags, and expressions maps each attribute to its trimmed text.
     */
    record Target(int index, String id, String field, boolean tagged, Map<String, String> expressions) {
    }

    /**
     * One Impl class is written per layout info file. Variable names from all layouts are gathered
     * into a single BR class.
     */
    static void writeBindings(List<File> infoFiles, File db) throws Exception {
        TreeSet<String> brNames = new TreeSet<>();
        for (File f : infoFiles) {
            Element layout = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getDocumentElement();
            // The layout name activity_pdf2_merge goes through camel and becomes
            // ActivityPdf2MergeBinding.
            String cls = camel(layout.getAttribute("layout"), true) + "Binding";
            Map<String, String> vars = new LinkedHashMap<>();
            NodeList vs = layout.getElementsByTagName("Variables");
            for (int i = 0; i < vs.getLength(); i++) {
                Element v = (Element) vs.item(i);
                vars.put(v.getAttribute("name"), v.getAttribute("type"));
            }
            // The map keeps declaration order. A repeated name keeps its first position but takes
            // the last type.
            brNames.addAll(vars.keySet());
            NodeList ts = layout.getElementsByTagName("Target");
            int next = 1;
            for (int i = 0; i < ts.getLength(); i++) {
                String tag = ((Element) ts.item(i)).getAttribute("tag");
                // The first pass sets next to one past the highest binding_N, and at least 1
                // because slot 0 is the root. With binding_1 and binding_3, next is 4. "binding_"
                // has 8 characters, hence substring(8).
                if (tag.startsWith("binding_")) next = Math.max(next, Integer.parseInt(tag.substring(8)) + 1);
            }
            List<Target> targets = new ArrayList<>();
            for (int i = 0; i < ts.getLength(); i++) {
                Element t = (Element) ts.item(i);
                String tag = t.getAttribute("tag"), id = t.getAttribute("id");
                id = id.isEmpty() ? null : id.substring(id.indexOf('/') + 1);
                boolean tagged = tag.startsWith("binding_");
                Map<String, String> ex = new LinkedHashMap<>();
                NodeList es = t.getElementsByTagName("Expression");
                for (int j = 0; j < es.getLength(); j++) {
                    ex.put(((Element) es.item(j)).getAttribute("attribute"), ((Element) es.item(j)).getAttribute("text").trim());
                }
                // The root tag gets slot 0 and binding_N gets slot N. Views that have only an id
                // take next++ in document order, so continuing the example, two such views get 4
                // and 5. The final next is the slot count passed to impl.
                targets.add(new Target(tag.startsWith("layout/") ? 0 : tagged ? Integer.parseInt(tag.substring(8)) : next++,
                        id, id == null ? null : camel(id, false), tagged, ex));
            }
            // This reads the base class that generateAll wrote, so impl can copy its constructor
            // parameters.
            String baseSrc = Files.readString(new File(db, PKG.replace('.', '/') + "/databinding/" + cls + ".java").toPath());
            write(new File(db, PKG.replace('.', '/') + "/databinding/" + cls + "Impl.java"), impl(cls, baseSrc, vars, targets, next));
        }
        StringBuilder br = new StringBuilder("package " + PKG + ";\n\npublic class BR {\n  public static final int _all = 0;\n");
        int i = 1;
        // TreeSet sorts the names so the ids do not depend on layout order. Names b and a become a
        // = 1 and b = 2, with _all always 0.
        for (String n : brNames) br.append("  public static final int ").append(n).append(" = ").append(i++).append(";\n");
        write(new File(db, PKG.replace('.', '/') + "/BR.java"), br.append("}\n").toString());
        write(new File(db, "androidx/databinding/DataBinderMapperImpl.java"), "package androidx.databinding;\n\n"
                + "public class DataBinderMapperImpl extends MergedDataBinderMapper {\n  DataBinderMapperImpl() {\n    addMapper(new "
                + PKG + ".DataBinderMapperImpl());\n  }\n}\n");
    }

    // The binding: views found by tag and id (ViewDataBinding.mapBindings), each variable's setter, and
    // executeBindings for the expressions the layouts use: android:onClick and android:text of a variable.
    static String impl(String cls, String baseSrc, Map<String, String> vars, List<Target> targets, int count) {
        // group(1) captures the parameters after _localFieldCount, such as ", TextView tvAdd,
        // RecyclerView recycler". If the constructor is not found, an exception stops the build.
        Matcher ctor = Pattern.compile("protected " + cls + "\\(Object _bindingComponent, View _root,\\s*int _localFieldCount([^)]*)\\)").matcher(baseSrc);
        if (!ctor.find()) throw new IllegalStateException("no constructor in " + cls);
        StringBuilder s = new StringBuilder("package " + PKG + ".databinding;\n\n");
        // The base file's imports are copied so the view types used in the casts resolve.
        Arrays.stream(baseSrc.split("\n")).filter(l -> l.startsWith("import ")).forEach(l -> s.append(l).append("\n"));
        s.append("import android.util.SparseIntArray;\nimport androidx.databinding.DataBindingComponent;\nimport ").append(PKG)
                .append(".BR;\n\npublic class ").append(cls).append("Impl extends ").append(cls).append(" {\n")
                .append("  private static final SparseIntArray sViewsWithIds = new SparseIntArray();\n  static {\n");
        for (Target t : targets) {
            // Only untagged views with an id and a slot above 0 go into this table. mapBindings
            // finds tagged views by their tag instead.
            if (t.index > 0 && !t.tagged && t.id != null) s.append("    sViewsWithIds.put(R.id.").append(t.id).append(", ").append(t.index).append(");\n");
        }
        s.append("  }\n");
        for (Target t : targets) {
            // A field is declared only for a view with expressions but no id, for example
            // mboundView2.
            if (t.field == null && !t.expressions.isEmpty()) s.append("  private final View mboundView").append(t.index).append(";\n");
        }
        s.append("\n  public ").append(cls).append("Impl(DataBindingComponent bindingComponent, View root) {\n")
                .append("    this(bindingComponent, root, mapBindings(bindingComponent, root, ").append(count).append(", null, sViewsWithIds));\n  }\n\n")
                .append("  private ").append(cls).append("Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {\n")
                .append("    super(bindingComponent, root, 0");
        // Each base constructor parameter is matched to a target by field name. "TextView tvAdd"
        // on slot 4 becomes "(TextView) bindings[4]". A parameter with no matching target throws
        // from orElseThrow.
        for (String p : ctor.group(1).split(",")) {
            p = p.trim();
            if (p.isEmpty()) continue;
            String field = p.substring(p.lastIndexOf(' ') + 1);
            Target t = targets.stream().filter(x -> field.equals(x.field)).findFirst().orElseThrow();
            s.append(",\n        (").append(p, 0, p.lastIndexOf(' ')).append(") bindings[").append(t.index).append("]");
        }
        s.append(");\n");
        for (Target t : targets) {
            if (t.field == null && !t.expressions.isEmpty()) s.append("    this.mboundView").append(t.index).append(" = (View) bindings[").append(t.index).append("];\n");
            // The root and the binding_N views have their binding tags cleared once they have been
            // mapped.
            if (t.tagged || t.index == 0) s.append("    ((View) bindings[").append(t.index).append("]).setTag(null);\n");
        }
        // invalidateAll makes sure the first executeBindings runs even before any variable is set.
        s.append("    setRootTag(root);\n    invalidateAll();\n  }\n\n  @Override\n  public boolean setVariable(int variableId, Object variable) {\n");
        StringBuilder setters = new StringBuilder();
        // setVariable compares the BR id with each variable in declaration order. Each setter
        // stores the m-prefixed field and calls requestRebind, so a variable click_handler gives
        // setClickHandler and mClickHandler.
        for (Map.Entry<String, String> v : vars.entrySet()) {
            String name = camel(v.getKey(), true);
            s.append("    if (BR.").append(v.getKey()).append(" == variableId) {\n      set").append(name).append("((")
                    .append(v.getValue()).append(") variable);\n      return true;\n    }\n");
            setters.append("\n  @Override\n  public void set").append(name).append("(").append(v.getValue()).append(" value) {\n    this.m")
                    .append(name).append(" = value;\n    requestRebind();\n  }\n");
        }
        s.append("    return false;\n  }\n").append(setters).append("\n  @Override\n  protected void executeBindings() {\n");
        for (Target t : targets) {
            // The bound view is the id field if there is one, otherwise getRoot() for slot 0,
            // otherwise mboundViewN.
            String view = t.field != null ? "this." + t.field : t.index == 0 ? "getRoot()" : "this.mboundView" + t.index;
            for (Map.Entry<String, String> e : t.expressions.entrySet()) {
                // Only a bare variable name is accepted as an expression. Anything else, and any
                // attribute other than the two handled below, fails the build.
                if (!vars.containsKey(e.getValue())) throw new IllegalStateException(cls + ": unsupported expression " + e.getValue());
                String var = "m" + camel(e.getValue(), true);
                switch (e.getKey()) {
                    case "android:onClick" -> s.append("    ((View) ").append(view).append(").setOnClickListener(").append(var).append(");\n");
                    case "android:text" -> s.append("    ((android.widget.TextView) ").append(view).append(").setText(").append(var).append(");\n");
                    default -> throw new IllegalStateException(cls + ": unsupported attribute " + e.getKey());
                }
            }
        }
        return s.append("  }\n}\n").toString();
    }

    /**
     * Each underscore is dropped and the next character is upper-cased, while upper decides the
     * first character. camel("tv_card_name", false) gives tvCardName, and repeated underscores
     * collapse.
     */
    static String camel(String name, boolean upper) {
        StringBuilder b = new StringBuilder();
        for (char c : name.toCharArray()) {
            if (c == '_') {
                upper = true;
            } else {
                b.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return b.toString();
    }

    static void run(List<String> cmd) throws Exception {
        // inheritIO sends the tool's output into the Maven log. A non-zero exit throws with the
        // full command in the message.
        if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) throw new IllegalStateException("failed: " + cmd);
    }

    static void copy(InputStream in, File to) throws Exception {
        to.getParentFile().mkdirs();
        // REPLACE_EXISTING lets repeated runs and later AARs overwrite earlier files.
        Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Checked exceptions are wrapped so the method can be called from the writer's overrides,
     * which have no throws clause.
     */
    static void write(File f, String s) {
        try {
            f.getParentFile().mkdirs();
            Files.writeString(f.toPath(), s, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void delete(File f) throws Exception {
        if (!f.exists()) return;
        try (Stream<Path> s = Files.walk(f.toPath())) {
            // Sorting in reverse puts a child path such as a/b before its parent a, so every
            // directory is already empty when it is deleted.
            for (Path p : s.sorted(Collections.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
