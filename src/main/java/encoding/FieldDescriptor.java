/*
 * Pairs a field name with annotations keyed by their annotation type. of() gives a descriptor with
 * none. The builder gathers annotations and copies them into an unmodifiable map at build time.
 * Equality and hash codes use both the name and the map.
 */
package encoding;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {

  private final String name;
  private final Map annotations;

  public static FieldDescriptorBuilder builder(String name) {
    return new FieldDescriptorBuilder(name);
  }

  public static FieldDescriptor of(String name) {
    // Shares the empty map, so a descriptor from of() equals a built one with the same name and no
    // annotations.
    return new FieldDescriptor(name, Collections.EMPTY_MAP);
  }

  public String getName() {
    return name;
  }

    /**
     * Returns null when no annotation of that type was added.
     */
    public Annotation getAnnotation(Class annotationType) {
    return (Annotation) annotations.get(annotationType);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FieldDescriptor)) return false;
    FieldDescriptor that = (FieldDescriptor) o;
    return name.equals(that.name) && annotations.equals(that.annotations);
  }

  @Override
  public int hashCode() {
    return 31 * name.hashCode() + annotations.hashCode();
  }

  @Override
  public String toString() {
    return "FieldDescriptor{"
        + "name="
        + name
        + ", properties="
        + annotations.values()
        + "}";
  }

  private FieldDescriptor(String name, Map annotations) {
    this.name = name;
    this.annotations = annotations;
  }

  public static final class FieldDescriptorBuilder {

    private final String name;
    private Map annotations;

    FieldDescriptorBuilder(String name) {
      this.name = name;
      this.annotations = null;
    }

    public FieldDescriptor build() {
      // Copying the map means later addAnnotation calls on the builder do not change descriptors
      // already built.
      return new FieldDescriptor(
          name,
          annotations == null
              ? Collections.EMPTY_MAP
              : Collections.unmodifiableMap(new HashMap(annotations)));
    }

    public FieldDescriptorBuilder addAnnotation(Annotation annotation) {
      if (annotations == null) {
        annotations = new HashMap();
      }
      // Keys use annotationType() rather than getClass(). Adding a second annotation of the same
      // type replaces the first.
      annotations.put(annotation.annotationType(), annotation);
      return this;
    }
  }
}
