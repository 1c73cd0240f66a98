/*
 * Fluent sink for the fields of an encoded object, where each add method returns a context so
 * calls can chain. Int, long and object fields are named by FieldDescriptor. Boolean, long, int
 * and object values are named by a plain string.
 */
package encoding;

import java.io.IOException;

public interface ObjectEncoderContext {
  ObjectEncoderContext addIntField(FieldDescriptor field, int fieldValue) throws IOException;

  ObjectEncoderContext addLongField(FieldDescriptor field, long fieldValue) throws IOException;

  ObjectEncoderContext addObjectField(FieldDescriptor field, Object fieldValue) throws IOException;

   ObjectEncoderContext addBooleanField(String fieldName, boolean fieldValue) throws IOException;

   ObjectEncoderContext addLongValue(String fieldName, long fieldValue) throws IOException;

   ObjectEncoderContext addIntValue(String fieldName, int fieldValue) throws IOException;

   ObjectEncoderContext addObjectValue(String fieldName, Object fieldValue) throws IOException;
}
