package keyvalue;

public final class KeyValueMessage extends com.google.crypto.tink.shaded.protobuf.d0_2 {
  public static final int KEY_VALUE_FIELD_NUMBER = 2;
  public static final int VERSION_FIELD_NUMBER = 1;
  private static final KeyValueMessage DEFAULT_INSTANCE;
  private static volatile com.google.crypto.tink.shaded.protobuf.e1_2 PARSER;
  private com.google.crypto.tink.shaded.protobuf.m_2 keyValue_;
  private int version_;

  static {
    KeyValueMessage keyValueMessage = new KeyValueMessage();
    DEFAULT_INSTANCE = keyValueMessage;
    com.google.crypto.tink.shaded.protobuf.d0_2.n(KeyValueMessage.class, keyValueMessage);
  }

  public KeyValueMessage() {
    com.google.crypto.tink.shaded.protobuf.m_2 empty = com.google.crypto.tink.shaded.protobuf.m_2.a;
    this.keyValue_ = empty;
  }

  public static KeyValueMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static void clearVersion(KeyValueMessage keyValueMessage) {
    keyValueMessage.version_ = 0;
  }

  public static void setKeyValue(KeyValueMessage keyValueMessage, com.google.crypto.tink.shaded.protobuf.l_2 keyValue) {
    keyValueMessage.getClass();
    keyValueMessage.keyValue_ = keyValue;
  }

  public static KeyValueMessageBuilderImpl newBuilder() {
    return (KeyValueMessageBuilderImpl) DEFAULT_INSTANCE.d();
  }

  public static KeyValueMessage parseFrom(
      com.google.crypto.tink.shaded.protobuf.m_2 input,
      com.google.crypto.tink.shaded.protobuf.t_2 extensionRegistry) {
    return (KeyValueMessage) com.google.crypto.tink.shaded.protobuf.d0_2.k(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  @Override // com.google.crypto.tink.shaded.protobuf.d0_2
  public final Object e(
      com.google.crypto.tink.shaded.protobuf.c0_2 method) {
    switch (method.ordinal()) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        return new com.google.crypto.tink.shaded.protobuf.i1_2(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
      case 3:
        return new KeyValueMessage();
      case 4:
        return new KeyValueMessageBuilderImpl();
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        com.google.crypto.tink.shaded.protobuf.e1_2 parser = PARSER;
        if (parser == null) {
          synchronized (KeyValueMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new com.google.crypto.tink.shaded.protobuf.b0_2();
              PARSER = parser;
            }
          }
        }
        return parser;
      default:
        throw new UnsupportedOperationException();
    }
  }

  public final com.google.crypto.tink.shaded.protobuf.m_2 getKeyValue() {
    return this.keyValue_;
  }

  public final int getVersion() {
    return this.version_;
  }
}
