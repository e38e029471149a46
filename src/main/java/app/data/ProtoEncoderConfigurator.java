/*
 * Pairs data classes with their encoder singletons: configure calls config.a once per pair, each
 * time with a class literal and the INSTANCE field of the encoder that goes with it. The class
 * holds no fields besides its own INSTANCE, so what configure does depends only on the config
 * passed in. Encoder names often carry no trace of the data class they serve, as with Encoder1 for
 * AttemptRecord, TypeBindingEleven for EmptyKey or ParcelRegistrationC for PlaceholderB, so this
 * method is where a pairing is looked up or changed.
 */
package app.data;

public final class ProtoEncoderConfigurator {
    public static final ProtoEncoderConfigurator INSTANCE = new ProtoEncoderConfigurator();

    /**
     * config must not be null, because the first call dereferences it and throws
     * NullPointerException before any pair is passed. Each INSTANCE is read on its own line, and
     * reading a static field runs that class's static initializer if it has not run yet; for
     * Encoder1, Encoder2 and Encoder3 that is where their FieldTag descriptor chains are built, so
     * an exception there surfaces from this method at that call and the remaining calls are not
     * made.
     */
    public final void configure(H7.a_2 config) {
        // Event's field types Account, DeviceInfo, HolderWrapper, Category and Extras each appear
        // later in this list with their own encoders.
        config.a(Event.class, EventEncoder.INSTANCE);
        // Account is the declared type of Event.sessionInfo.
        config.a(Account.class, AccountEncoder.INSTANCE);
        config.a(EventHeader.class, EventHeaderEncoder.INSTANCE);
        config.a(EventStatus.class, EventStatusEncoder.INSTANCE);
        config.a(EventSource.class, EventSourceEncoder.INSTANCE);
        config.a(EventSummary.class, EventSummaryEncoder.INSTANCE);
        config.a(DetectorSettings.class, DetectorSettingsEncoder.INSTANCE);
        config.a(DetectorState.class, DetectorStateEncoder.INSTANCE);
        config.a(DeviceDetails.class, DeviceDetailsEncoder.INSTANCE);
        config.a(SessionStats.class, SessionStatsEncoder.INSTANCE);
        config.a(KeyHolderA.class, KeyHolderAEncoder.INSTANCE);
        config.a(KeyHolderEntry.class, KeyHolderEntryEncoder.INSTANCE);
        config.a(ModelDetails.class, ModelDetailsEncoder.INSTANCE);
        config.a(ModelLoadRecord.class, ModelLoadRecordEncoder.INSTANCE);
        config.a(InputDetails.class, InputDetailsEncoder.INSTANCE);
        // Encoder2 casts every value it receives to InputRecord and builds FieldTag descriptors
        // numbered 1 to 6, so it fits only this class.
        config.a(InputRecord.class, Encoder2.INSTANCE);
        config.a(ModelStatus.class, ModelStatusEncoder.INSTANCE);
        config.a(ResultRecord.class, ResultEncoderI.INSTANCE);
        config.a(ResultSummary.class, ResultEncoderL.INSTANCE);
        config.a(ResultEntry.class, ResultEncoderF.INSTANCE);
        // DeviceInfo is the type of Event.deviceInfo, and HolderWrapper, two lines on, is the type
        // of Event.timing.
        config.a(DeviceInfo.class, DeviceInfoEncoder.INSTANCE);
        config.a(UploadRecord.class, UploadRecordEncoder.INSTANCE);
        config.a(HolderWrapper.class, HolderWrapperEncoder.INSTANCE);
        config.a(PipelineStats.class, PipelineStatsEncoder.INSTANCE);
        config.a(PipelineStage.class, PipelineStageEncoder.INSTANCE);
        config.a(PipelineConfig.class, PipelineConfigEncoder.INSTANCE);
        config.a(PipelineResult.class, PipelineResultEncoder.INSTANCE);
        // The TypeBinding, ParcelRegistration and ResultEncoder singletons, here and elsewhere in
        // the list, are named by letter or number rather than by data class, so only their line in
        // this method ties each one to its type.
        config.a(ImageDetails.class, TypeBindingEight.INSTANCE);
        // EmptyKey, like PlaceholderB two lines on and EmptyHandle and PlaceholderA further down,
        // declares no fields, yet each is paired like any other data class.
        config.a(EmptyKey.class, TypeBindingEleven.INSTANCE);
        config.a(ImageFormat.class, ParcelRegistrationF.INSTANCE);
        config.a(PlaceholderB.class, ParcelRegistrationC.INSTANCE);
        config.a(DownloadRecord.class, ResultEncoderN.INSTANCE);
        config.a(ImageSize.class, ParcelRegistrationH.INSTANCE);
        config.a(InferenceRecord.class, InferenceRecordEncoder.INSTANCE);
        config.a(InferenceStats.class, InferenceStatsEncoder.INSTANCE);
        config.a(InferenceOptions.class, InferenceOptionsEncoder.INSTANCE);
        config.a(InferenceResult.class, InferenceResultEncoder.INSTANCE);
        config.a(InferenceError.class, ResultEncoderC.INSTANCE);
        config.a(ImageSource.class, ImageSourceEncoder.INSTANCE);
        config.a(DelegateInfo.class, TypeBindingTwo.INSTANCE);
        config.a(HardwareInfo.class, HardwareInfoEncoder.INSTANCE);
        config.a(HardwareStats.class, HardwareStatsEncoder.INSTANCE);
        config.a(HardwareConfig.class, TypeBindingFive.INSTANCE);
        config.a(SessionRecord.class, ResultEncoderO.INSTANCE);
        config.a(TaskRecord.class, TaskRecordEncoder.INSTANCE);
        config.a(CodeFormatStats.class, ResultEncoderJ.INSTANCE);
        config.a(CodeFormatInfo.class, ResultEncoderD.INSTANCE);
        config.a(CodeFormatEntry.class, ResultEncoderA.INSTANCE);
        config.a(CodeFormatOptions.class, ResultEncoderG.INSTANCE);
        config.a(CodeValueInfo.class, CodeValueInfoEncoder.INSTANCE);
        config.a(CodeValueEntry.class, ResultEncoderM.INSTANCE);
        config.a(CodeBoundsInfo.class, CodeBoundsInfoEncoder.INSTANCE);
        config.a(CodeCornerInfo.class, CodeCornerInfoEncoder.INSTANCE);
        config.a(CodeContentInfo.class, CodeContentInfoEncoder.INSTANCE);
        config.a(CodeRawInfo.class, CodeRawInfoEncoder.INSTANCE);
        config.a(CodeTypeInfo.class, CodeTypeInfoEncoder.INSTANCE);
        config.a(ConfigEntry.class, ParcelRegistrationD.INSTANCE);
        config.a(ConfigValue.class, ConfigValueEncoder.INSTANCE);
        config.a(ConfigOptions.class, ParcelRegistrationG.INSTANCE);
        config.a(DeviceState.class, DeviceStateEncoder.INSTANCE);
        config.a(DetectorResult.class, DetectorResultEncoder.INSTANCE);
        config.a(AggregateRecord.class, AggregateRecordEncoder.INSTANCE);
        config.a(EmptyHandle.class, EmptyHandleEncoder.INSTANCE);
        config.a(InitRecord.class, InitRecordEncoder.INSTANCE);
        config.a(AggregateStats.class, AggregateStatsEncoder.INSTANCE);
        config.a(AggregateEntry.class, AggregateEntryEncoder.INSTANCE);
        // Encoder1 casts to AttemptRecord and sets up FieldTag descriptors 1 to 3, so it matches
        // only this class.
        config.a(AttemptRecord.class, Encoder1.INSTANCE);
        config.a(IdentityKey0.class, IdentityKey0Encoder.INSTANCE);
        // Category is the type of Event.category.
        config.a(Category.class, CategoryEncoder.INSTANCE);
        // AggregatedDetection is what AggregatedEventTask stores in its callback field and passes,
        // with a timestamp, into the logger's aggregation.
        config.a(AggregatedDetection.class, AggregatedDetectionEncoder.INSTANCE);
        config.a(ModelVariantRecord.class, ModelVariantRecordEncoder.INSTANCE);
        config.a(KeyHolderC.class, KeyHolderCEncoder.INSTANCE);
        config.a(LoadRecord.class, LoadRecordEncoder.INSTANCE);
        config.a(NullStub.class, NullStubEncoder.INSTANCE);
        config.a(PassRecord.class, TypeBindingNine.INSTANCE);
        config.a(PassOptions.class, ParcelRegistrationA.INSTANCE);
        config.a(PassStats.class, PassStatsEncoder.INSTANCE);
        config.a(NullStub2.class, TypeBindingOne.INSTANCE);
        config.a(PassResult.class, TypeBindingThree.INSTANCE);
        config.a(PassError.class, TypeBindingSix.INSTANCE);
        config.a(ThreadStats.class, ThreadStatsEncoder.INSTANCE);
        config.a(TimingRecord.class, TimingRecordEncoder.INSTANCE);
        config.a(TimingStats.class, ResultEncoderK.INSTANCE);
        config.a(TimingEntry.class, ResultEncoderH.INSTANCE);
        config.a(LatencyRecord.class, LatencyRecordEncoder.INSTANCE);
        config.a(LatencyStats.class, LatencyStatsEncoder.INSTANCE);
        config.a(LatencyEntry.class, LatencyEntryEncoder.INSTANCE);
        config.a(MemoryStats.class, MemoryStatsEncoder.INSTANCE);
        config.a(MemoryRecord.class, MemoryRecordEncoder.INSTANCE);
        config.a(ValidationRecord.class, ValidationRecordEncoder.INSTANCE);
        config.a(ValidationStats.class, ValidationStatsEncoder.INSTANCE);
        config.a(ValidationEntry.class, ValidationEntryEncoder.INSTANCE);
        config.a(Placeholder6.class, Placeholder6Encoder.INSTANCE);
        config.a(DeviceOptions.class, DeviceOptionsEncoder.INSTANCE);
        config.a(DelegateOptions.class, TypeBindingFour.INSTANCE);
        config.a(CodeRecord.class, CodeRecordEncoder.INSTANCE);
        config.a(InputOptions.class, InputOptionsEncoder.INSTANCE);
        config.a(DeviceRecord.class, DeviceRecordEncoder.INSTANCE);
        config.a(InitStats.class, InitStatsEncoder.INSTANCE);
        config.a(FeatureRecord.class, FeatureRecordEncoder.INSTANCE);
        config.a(FeatureStats.class, FeatureStatsEncoder.INSTANCE);
        config.a(FeatureEntry.class, FeatureEntryEncoder.INSTANCE);
        config.a(FeatureOptions.class, FeatureOptionsEncoder.INSTANCE);
        config.a(DownloadStats.class, ResultEncoderE.INSTANCE);
        config.a(DownloadEntry.class, ResultEncoderB.INSTANCE);
        config.a(AccelerationRecord.class, AccelerationRecordEncoder.INSTANCE);
        config.a(FrameRecord.class, FrameRecordEncoder.INSTANCE);
        config.a(FrameStats.class, FrameStatsEncoder.INSTANCE);
        config.a(FrameEntry.class, FrameEntryEncoder.INSTANCE);
        config.a(PlaceholderA.class, PlaceholderAEncoder.INSTANCE);
        config.a(Placeholder4b.class, Placeholder4bEncoder.INSTANCE);
        config.a(Placeholder4.class, Placeholder4Encoder.INSTANCE);
        config.a(CodeEntry.class, CodeEntryEncoder.INSTANCE);
        config.a(ChannelRecord.class, ChannelRecordEncoder.INSTANCE);
        config.a(ChannelStats.class, ChannelStatsEncoder.INSTANCE);
        config.a(ChannelEntry.class, ChannelEntryEncoder.INSTANCE);
        config.a(ListPlaceholder0.class, ListPlaceholder0Encoder.INSTANCE);
        config.a(ListEntry.class, ListEntryEncoder.INSTANCE);
        config.a(OptionsRecord.class, OptionsRecordEncoder.INSTANCE);
        config.a(OptionsStats.class, OptionsStatsEncoder.INSTANCE);
        config.a(OptionsEntry.class, OptionsEntryEncoder.INSTANCE);
        config.a(OptionsValue.class, OptionsValueEncoder.INSTANCE);
        config.a(IdentityRecord.class, IdentityRecordEncoder.INSTANCE);
        config.a(IdentityKey1.class, IdentityKey1Encoder.INSTANCE);
        config.a(TrackRecord.class, TrackRecordEncoder.INSTANCE);
        config.a(TrackStats.class, TrackStatsEncoder.INSTANCE);
        config.a(TrackEntry.class, TrackEntryEncoder.INSTANCE);
        config.a(TrackOptions.class, TrackOptionsEncoder.INSTANCE);
        config.a(SlotRecord.class, SlotRecordEncoder.INSTANCE);
        config.a(SlotStats.class, SlotStatsEncoder.INSTANCE);
        config.a(SlotEntry.class, SlotEntryEncoder.INSTANCE);
        config.a(SlotOptions.class, SlotOptionsEncoder.INSTANCE);
        config.a(InputStats.class, InputStatsEncoder.INSTANCE);
        config.a(ProbeRecord.class, ProbeRecordEncoder.INSTANCE);
        config.a(ProbeStats.class, ProbeStatsEncoder.INSTANCE);
        config.a(InputEntry.class, InputEntryEncoder.INSTANCE);
        config.a(InputResult.class, InputResultEncoder.INSTANCE);
        // Encoder3 casts to ItemRecord and sets up a single FieldTag descriptor, number 1.
        config.a(ItemRecord.class, Encoder3.INSTANCE);
        config.a(ItemStats.class, ItemStatsEncoder.INSTANCE);
        config.a(ItemEntry.class, ItemEntryEncoder.INSTANCE);
        config.a(MarkerRecord.class, MarkerRecordEncoder.INSTANCE);
        config.a(KeyHolderB.class, KeyHolderBEncoder.INSTANCE);
        config.a(StepRecord.class, StepRecordEncoder.INSTANCE);
        config.a(StepStats.class, StepStatsEncoder.INSTANCE);
        config.a(StepEntry.class, StepEntryEncoder.INSTANCE);
        config.a(BatchRecord.class, BatchRecordEncoder.INSTANCE);
        config.a(BatchStats.class, BatchStatsEncoder.INSTANCE);
        config.a(Placeholder5.class, Placeholder5Encoder.INSTANCE);
        config.a(PhaseStats.class, PhaseStatsEncoder.INSTANCE);
        config.a(PhaseEntry.class, PhaseEntryEncoder.INSTANCE);
        config.a(BatchEntry.class, BatchEntryEncoder.INSTANCE);
        config.a(BatchOptions.class, BatchOptionsEncoder.INSTANCE);
        config.a(CycleRecord.class, CycleRecordEncoder.INSTANCE);
        config.a(CycleStats.class, CycleStatsEncoder.INSTANCE);
        config.a(CycleEntry.class, CycleEntryEncoder.INSTANCE);
        config.a(CycleOptions.class, CycleOptionsEncoder.INSTANCE);
        config.a(BufferRecord.class, BufferRecordEncoder.INSTANCE);
        config.a(BufferStats.class, BufferStatsEncoder.INSTANCE);
        // Extras is paired here even though the Event constructor sets extras to null for every
        // Event.
        config.a(Extras.class, ExtrasEncoder.INSTANCE);
        config.a(Placeholder6b.class, Placeholder6bEncoder.INSTANCE);
        config.a(DetectionRecord.class, TypeBindingSeven.INSTANCE);
        config.a(DetectionStats.class, ParcelRegistrationB.INSTANCE);
        config.a(DetectionEntry.class, TypeBindingTen.INSTANCE);
        // DetectionOptions closes the list; a further data class goes in as one more config.a call
        // with its encoder's INSTANCE.
        config.a(DetectionOptions.class, ParcelRegistrationE.INSTANCE);
    }
}
