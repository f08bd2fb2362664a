/*
 * Builds a reflection-based JSON adapter for object types. create gathers the non-excluded
 * declared fields of a class and its superclasses into a map keyed by JSON name, pairs that map
 * with a constructor from the ConstructorConstructor, and registers the adapter through
 * Gson.Internal. On read, the adapter constructs an instance and routes each JSON member to the
 * bound field with the same name, skipping unknown or non-deserializable members. On write, it
 * emits each serializable field in map order. Each bound field resolves its own TypeAdapter once,
 * at binding time, and the Excluder and FieldNamingStrategy decide which fields take part and
 * under which names.
 */
package com.networkbench.com.google.gson.internal.a;

import com.networkbench.com.google.gson.FieldNamingStrategy;
import com.networkbench.com.google.gson.Gson;
import com.networkbench.com.google.gson.JsonSyntaxException;
import com.networkbench.com.google.gson.TypeAdapter;
import com.networkbench.com.google.gson.TypeAdapterFactory;
import com.networkbench.com.google.gson.annotations.Adapt;
import com.networkbench.com.google.gson.annotations.SerializedName;
import com.networkbench.com.google.gson.internal.$Gson$Types;
import com.networkbench.com.google.gson.internal.ConstructorConstructor;
import com.networkbench.com.google.gson.internal.Excluder;
import com.networkbench.com.google.gson.internal.ObjectConstructor;
import com.networkbench.com.google.gson.internal.Primitives;
import com.networkbench.com.google.gson.reflect.TypeToken;
import com.networkbench.com.google.gson.stream.JsonReader;
import com.networkbench.com.google.gson.stream.JsonToken;
import com.networkbench.com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

//field方式 解析json
public final class i implements TypeAdapterFactory {

    /**
     * Supplies the ObjectConstructor that create pairs with each generated adapter, and is also
     * passed on when an Adapt annotation supplies a field adapter.
     */
    private final ConstructorConstructor a_3;

    /**
     * Gives the JSON name for any field that lacks a SerializedName annotation.
     */
    private final FieldNamingStrategy b;

    /**
     * Decides, separately for serialization and deserialization, whether a field or its declared
     * class is left out.
     */
    private final Excluder c;

    public i(ConstructorConstructor constructorConstructor, FieldNamingStrategy fieldNamingStrategy, Excluder excluder) {
        this.a_3 = constructorConstructor;
        this.b = fieldNamingStrategy;
        this.c = excluder;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> rawType = typeToken.getRawType();
        // Primitive classes such as int.class are not assignable to Object, so create returns null
        // for them and leaves them to other factories.
        if (!Object.class.isAssignableFrom(rawType)) {
            return null;
        }
        ObjectConstructor<T> constructor = this.a_3.get(typeToken);
        a<T> adapter = new a<>(constructor, a(gson, typeToken, rawType));
        // Registering here is what lets isGeneratedTypeAdapter recognise this adapter later, when
        // fields of other classes are bound.
        Gson.Internal.addGeneratedTypeAdapter(gson, adapter);
        return adapter;
    }

    /**
     * A field takes part in a direction only if neither its declared type nor the field itself is
     * excluded for that direction. The map builder calls this twice per field, once for each
     * direction.
     */
    public boolean a(Field field, boolean serialize) {
        return !this.c.excludeClass(field.getType(), serialize) && !this.c.excludeField(field, serialize);
    }

    /**
     * A SerializedName value takes precedence, so an annotated field keeps its JSON name whatever
     * naming strategy is configured.
     */
    private String a(Field field) {
        SerializedName serializedName = field.getAnnotation(SerializedName.class);
        return serializedName == null ? this.b.translateName(field) : serializedName.value();
    }

    /**
     * The field's adapter is looked up once, when the anonymous instance is initialised, and is
     * then reused for every read and write of that field. isPrimitive is captured beforehand for
     * the null check on read.
     */
    private b a(final Gson gson, final Field field, String name, final TypeToken<?> fieldType, boolean serialize, boolean deserialize) {
        final boolean isPrimitive = Primitives.isPrimitive(fieldType.getRawType());
        return new b(name, serialize, deserialize) {

            final TypeAdapter<?> a;

            {
                this.a = i.this.a(gson, field, fieldType);
            }

            @Override
            void a(JsonWriter writer, Object value) throws IOException, IllegalAccessException {
                // Each write wraps the stored adapter in a fresh l together with the resolved
                // field type, then writes the field's current value taken from the owning object.
                new l(gson, this.a, fieldType.getType()).write(writer, field.get(value));
            }

            @Override
            void a(JsonReader reader, Object value) throws IOException, IllegalAccessException {
                Object read = this.a.read(reader);
                // a JSON null never overwrites a primitive field
                if (read != null || !isPrimitive) {
                    field.set(value, read);
                }
            }
        };
    }

    /**
     * Gson's own adapter for the field type is used unless it is a registered generated adapter
     * and the field carries Adapt. Only in that case is the annotation's adapter built instead, so
     * Adapt never replaces an adapter that did not come from that registry.
     */
    private TypeAdapter<?> a(Gson gson, Field field, TypeToken<?> fieldType) {
        TypeAdapter<?> adapter = gson.getAdapter(fieldType);
        if (Gson.Internal.isGeneratedTypeAdapter(gson, adapter) && field.isAnnotationPresent(Adapt.class)) {
            return com.networkbench.com.google.gson.internal.a.a.a(gson, this.a_3, field.getAnnotation(Adapt.class));
        }
        return adapter;
    }

    /**
     * Returns an empty map for interfaces. For classes it returns fields in declaration order,
     * subclass fields first and then each superclass in turn, because LinkedHashMap keeps
     * insertion order.
     */
    private Map<String, b> a(Gson gson, TypeToken<?> typeToken, Class<?> rawType) {
        Map<String, b> boundFields = new LinkedHashMap<>();
        if (rawType.isInterface()) {
            return boundFields;
        }
        Type declaredType = typeToken.getType();
        TypeToken<?> currentType = typeToken;
        Class<?> currentClass = rawType;
        // walks up the class hierarchy, resolving field types against the current type
        while (currentClass != Object.class) {
            for (Field field : currentClass.getDeclaredFields()) {
                // Both directions are checked. A field excluded only from serialization is still
                // bound, with its serialize flag false.
                boolean serialize = a(field, true);
                boolean deserialize = a(field, false);
                if (serialize || deserialize) {
                    // Needed so that private fields can be read and set through reflection on
                    // every later read and write.
                    field.setAccessible(true);
                    // Resolving against the current type fills in type variables. Walking up from
                    // Sub extends Base<String>, a field declared as T in Base is bound as String.
                    Type resolvedType = $Gson$Types.resolve(currentType.getType(), currentClass, field.getGenericType());
                    b boundField = a(gson, field, a(field), TypeToken.get(resolvedType), serialize, deserialize);
                    // Two fields that map to one JSON name, such as an "id" in both a subclass and
                    // its superclass, abort the whole binding rather than letting one shadow the
                    // other.
                    b previous = boundFields.put(boundField.g, boundField);
                    if (previous != null) {
                        throw new IllegalArgumentException(declaredType + " declares multiple JSON fields named " + previous.g);
                    }
                }
            }
            // The superclass is resolved against the current type so that generic arguments carry
            // upward. The loop stops once Object is reached.
            currentType = TypeToken.get($Gson$Types.resolve(currentType.getType(), currentClass, currentClass.getGenericSuperclass()));
            currentClass = currentType.getRawType();
        }
        return boundFields;
    }

    /**
     * Adapter produced by create. It holds the instance constructor and the name-to-bound-field
     * map built for one type.
     */
    public static final class a<T> extends TypeAdapter<T> {

        private final ObjectConstructor<T> a;

        private final Map<String, b> b;

        private a(ObjectConstructor<T> objectConstructor, Map<String, b> map) {
            this.a = objectConstructor;
            this.b = map;
        }

        @Override
        public T read(JsonReader reader) throws IOException {
            // A JSON null yields null without constructing an instance.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            T instance = this.a.construct();
            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    // Names with no bound field, or whose field is not deserializable, have their
                    // value skipped so that the reader stays aligned with the next member.
                    b boundField = this.b.get(reader.nextName());
                    if (boundField == null || !boundField.i_3) {
                        reader.skipValue();
                    } else {
                        boundField.a(reader, instance);
                    }
                }
            } catch (IllegalStateException e) {
                // Reader state errors, for example an array where an object was expected, surface
                // as JsonSyntaxException.
                throw new JsonSyntaxException(e);
            } catch (IllegalAccessException e2) {
                throw new AssertionError(e2);
            }
            // endObject runs only after hasNext reports no more members, so it closes the object
            // that beginObject opened.
            reader.endObject();
            return instance;
        }

        @Override
        public void write(JsonWriter writer, T t) throws IOException {
            if (t == null) {
                writer.nullValue();
                return;
            }
            writer.beginObject();
            try {
                // The write order matches the map order: subclass fields first, then superclass
                // fields.
                for (b boundField : this.b.values()) {
                    // Fields that are not serializable are omitted entirely, name included.
                    if (boundField.h) {
                        writer.name(boundField.g);
                        boundField.a(writer, t);
                    }
                }
                writer.endObject();
            } catch (IllegalAccessException e) {
                throw new AssertionError();
            }
        }
    }

    /**
     * Per-field binding. It carries the JSON name and both direction flags; the two abstract hooks
     * hold the read and write logic for one field.
     */
    abstract static class b {
        /**
         * Deserialize flag, checked by the adapter's read before it dispatches to this field.
         */
        final boolean i_3;

        /**
         * JSON name. The map builder also uses it as the map key and checks it for duplicates.
         */
        final String g;
        /**
         * Serialize flag, checked by write before the name is emitted.
         */
        final boolean h;

        abstract void a(JsonReader reader, Object obj) throws IOException, IllegalAccessException;

        abstract void a(JsonWriter writer, Object obj) throws IOException, IllegalAccessException;

        protected b(String name, boolean serialized, boolean deserialized) {
            this.g = name;
            this.h = serialized;
            this.i_3 = deserialized;
        }
    }
}
