/*
 * Defines the app's Room database over the entity list below, with one DAO getter per data area,
 * and holds the twenty-five single-step migrations that take an on-device schema from version 1 to
 * 26. DatabaseProvider.getInstance builds the database once, registers every migration and caches
 * it in the shared volatile INSTANCE field, so later calls from any thread reuse it. When an older
 * file is opened, Room runs the registered steps in version order, each on the same
 * SupportSQLiteDatabase, and then checks the tables against the entities. Migrations 1->2 through
 * 7->8 log and continue on failure, while every later one except the empty 11->12 logs and
 * rethrows, which stops the upgrade.
 */
package com.beldavio.android_app.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.calls.CallHistory
import app.calls.CallHistoryDao
import app.chat.contact.ChatContact
import app.chat.contact.ChatGroupMember
import app.chat.contact.ChatGroupState
import app.chat.contact.ChatThread
import app.chat.db.BatchSyncer
import app.chat.db.RecordDao
import app.chat.message.ChatMessage
import app.chat.message.FileAttachment
import app.chat.message.MessageDelivery
import app.chat.message.MessageRead
import app.chat.message.Reaction
import app.chat2.Logger2
import app.contacts.ContactDao
import app.contacts.ContactEntity
import app.data.contacts.Sound
import app.data.contacts.SoundDao
import app.data.hunt_groups.SettingEntry
import app.data.hunt_groups.SettingsDataSource
import app.data.notifications.SyncEntry
import app.data.notifications.SyncRepository
import app.data.tenants.Client
import app.data.tenants.Tenant
import app.data.tenants.TenantDao
import app.data.users.BaseShortCode
import app.data.users.ShortCodeDao
import app.data.users2.UserAccount
import app.data.users2.UserDao
import app.department.Department
import app.department.DepartmentDao
import app.department.DepartmentUser
import app.galderia.GaldeRia
import app.galderia.GaldeRiaDao
import app.galderia.GaldeRiaUsers
import app.mailbox.db.ChatMessageDao
import app.mailbox.db.GalreNixItem
import app.meet.MeetingDao
import app.meet.MeetingRoom
import app.meet.MeetingRoomMember
import app.phonebook.Contact
import app.phonebook.ContactDetail
import app.phonebook.PhoneBook
import app.phonebook.PhoneBookDao

/**
 * Room derives the expected schema from these entity classes and, after a migration path runs,
 * compares their on-disk tables against it, so a mismatch makes opening fail. version must equal
 * the endVersion of the last registered migration, here 26 from MIGRATION_25_26. exportSchema =
 * false means no schema JSON is written at build time, so the SQL in the migrations below is the
 * only record of each step.
 */
@Database(
    entities = [UserAccount::class, GalreNixItem::class, BaseShortCode::class,
        ContactEntity::class, Sound::class, GaldeRia::class,
        SyncEntry::class, CallHistory::class, PhoneBook::class,
        Contact::class, ContactDetail::class,
        ChatThread::class, ChatContact::class, ChatGroupMember::class,
        ChatMessage::class, FileAttachment::class,
        MessageRead::class, MessageDelivery::class,
        Reaction::class, ChatGroupState::class, MeetingRoom::class,
        MeetingRoomMember::class, DepartmentUser::class, Department::class, SettingEntry::class,
        Tenant::class, Client::class, GaldeRiaUsers::class
    ],
    version = 26,
    exportSchema = false
)
/**
 * Room generates a concrete subclass at build time that implements the abstract getters below;
 * instances here come from DatabaseProvider.getInstance, which applies the migration chain.
 */
abstract class AppDatabase : RoomDatabase() {

    /**
     * Each getter is an instance member whose body comes from Room's generated code, so callers
     * need the database from getInstance before reaching any DAO.
     */
    abstract fun getSoundDao(): SoundDao

    abstract fun getContactDao(): ContactDao

    abstract fun getMailboxMenuDao(): ChatMessageDao

    abstract fun getCallerIdDao(): SyncRepository

    abstract fun getUserDao(): UserDao

    abstract fun getPhoneBookDao(): PhoneBookDao

    abstract fun getCallHistoryDao(): CallHistoryDao

    /**
     * getChatGroupDao and getChatMessageDao both declare RecordDao as their return type, so both
     * expose the same set of queries.
     */
    abstract fun getChatGroupDao(): RecordDao

    abstract fun getChatContactDao(): BatchSyncer

    abstract fun getChatMessageDao(): RecordDao

    abstract fun getMeetingRoomDao(): MeetingDao

    abstract fun getDepartmentDao(): DepartmentDao

    /**
     * getClientDao and getTenantDao share the TenantDao return type, so client and tenant queries
     * go through one interface.
     */
    abstract fun getClientDao(): TenantDao

    abstract fun getGaldeRiaDao(): GaldeRiaDao

    abstract fun getTenantDao(): TenantDao

    abstract fun getShortCodeDao(): ShortCodeDao

    abstract fun getGlobalSettingDao(): SettingsDataSource

    companion object {
        /**
         * A write to INSTANCE inside the lock becomes visible to threads doing the first, unlocked
         * null check in getInstance, so they do not keep seeing null after the database has been
         * built.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        val MIGRATION_1_2 = object : Migration(1, 2) {

            override fun migrate(db: SupportSQLiteDatabase) {
                // Migrations 1->2 through 7->8 log a failure and return normally instead of
                // rethrowing. Room then carries on with the next migration, and statements already
                // run before the failure stay applied.
                try {
                    //New short codes table
                    db.execSQL("CREATE TABLE IF NOT EXISTS `short_codes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `short_code` TEXT UNIQUE)")
                    // CREATE INDEX has no IF NOT EXISTS, so if short_codes and this index already
                    // exist the statement throws and the catch skips every later statement of this
                    // migration, including the users columns.
                    db.execSQL("CREATE UNIQUE INDEX `index_short_codes_short_code` ON `short_codes` (`short_code`)")

                    // short_code_features rows point at short_codes.id; ON DELETE CASCADE removes
                    // a code's features with the code, and ON UPDATE CASCADE rewrites
                    // short_code_id if that id changes. The index on short_code_id keeps per-code
                    // lookups and those cascades from scanning the whole table.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `short_code_features` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `short_code_id` INTEGER NOT NULL, `feature_key` TEXT, `feature_value` TEXT, FOREIGN KEY(`short_code_id`) REFERENCES `short_codes`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX `index_short_code_features_short_code_id` ON `short_code_features` (`short_code_id`)")

                    //New contacts table
                    db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `api_contact_id` TEXT UNIQUE, `name` TEXT, `extension` INTEGER, `be_picked_up` INTEGER NOT NULL DEFAULT 0, `be_listened` INTEGER NOT NULL DEFAULT 0, `be_whispered` INTEGER NOT NULL DEFAULT 0, `be_barged` INTEGER NOT NULL DEFAULT 0)")
                    db.execSQL("CREATE UNIQUE INDEX `index_contacts_api_contact_id` ON `contacts` (`api_contact_id`)")

                    //Add permissions to user entity
                    db.execSQL("ALTER TABLE `users` ADD COLUMN `pickup` INTEGER NOT NULL DEFAULT 0")
                    db.execSQL("ALTER TABLE `users` ADD COLUMN `listen` INTEGER NOT NULL DEFAULT 0")
                    db.execSQL("ALTER TABLE `users` ADD COLUMN `whisper` INTEGER NOT NULL DEFAULT 0")
                    db.execSQL("ALTER TABLE `users` ADD COLUMN `barge` INTEGER NOT NULL DEFAULT 0")
                }
                catch (e: Exception){
                    // startVersion and endVersion come from the Migration constructor, so this
                    // logs, for example, Migration 1->2 failed: followed by the exception text.
                    Logger2.log(6, "AppDatabase", "Migration $startVersion->$endVersion failed: $e")
                }
            }
        }

        /**
         * Adds the avatar column on users and the chat schema, creating parent tables before the
         * tables whose foreign keys name them: groups first, then members and messages, then
         * receipts, files, reactions and group avatars.
         */
        val MIGRATION_2_3 = object : Migration(2, 3) {

            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    // Add avatar field to users
                    db.execSQL("ALTER TABLE `users` ADD COLUMN `avatar` TEXT DEFAULT NULL")

                    //New chat_groups table
                    db.execSQL("CREATE TABLE IF NOT EXISTS `chat_groups` (`uuid` TEXT PRIMARY KEY NOT NULL, `type` TEXT NOT NULL, `name` TEXT, `description` TEXT, `is_private` INTEGER NOT NULL DEFAULT 1, `is_joined` INTEGER NOT NULL DEFAULT 1, `is_muted` INTEGER NOT NULL DEFAULT 0, `is_pinned` INTEGER NOT NULL DEFAULT 0, `created_by` TEXT, `created_at` INTEGER DEFAULT CURRENT_TIMESTAMP, `updated_at` INTEGER DEFAULT NULL, `last_message` TEXT, `last_message_at` INTEGER, `last_message_from` TEXT)")
                    db.execSQL("CREATE UNIQUE INDEX `index_chat_groups_uuid` ON `chat_groups` (`uuid`)")

                    //New chat_contacts table
                    db.execSQL("CREATE TABLE IF NOT EXISTS `chat_contacts` (`uuid` TEXT PRIMARY KEY NOT NULL, `name` TEXT, `avatar` TEXT DEFAULT NULL, `active` INTEGER NOT NULL DEFAULT 1)")
                    db.execSQL("CREATE UNIQUE INDEX `index_chat_contacts_uuid` ON `chat_contacts` (`uuid`)")

                    //New chat_group_members table
                    db.execSQL("CREATE TABLE IF NOT EXISTS `chat_group_members` (`chat_group_uuid` TEXT NOT NULL, `member_uuid` TEXT NOT NULL, `joined_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `invited_by` TEXT DEFAULT NULL, `external` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY (`chat_group_uuid`, `member_uuid`), FOREIGN KEY(`chat_group_uuid`) REFERENCES `chat_groups`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE)")
                    db.execSQL("CREATE INDEX `index_chat_group_members_chat_group_uuid` ON `chat_group_members` (`chat_group_uuid`)")
                    db.execSQL("CREATE INDEX `index_chat_group_members_member_uuid` ON `chat_group_members` (`member_uuid`)")

                    //New chat_messages table
                    db.execSQL("CREATE TABLE IF NOT EXISTS `chat_messages` (`uuid` TEXT PRIMARY KEY NOT NULL, `chat_group_uuid` TEXT NOT NULL, `from` TEXT, `to` TEXT, `to_type` TEXT, `content` TEXT, `time` INTEGER, `updated_at` INTEGER, `reply_count` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`chat_group_uuid`) REFERENCES `chat_groups`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE)")
                    db.execSQL("CREATE UNIQUE INDEX `index_chat_messages_uuid` ON `chat_messages` (`uuid`)")
                    db.execSQL("CREATE INDEX `index_chat_messages_chat_group_uuid` ON `chat_messages` (`chat_group_uuid`)")

                    //New chat_message_read_receipts table
                    db.execSQL("CREATE TABLE IF NOT EXISTS `chat_message_read_receipts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_message_uuid` TEXT NOT NULL, `contact_uuid` TEXT NOT NULL, `time` INTEGER NOT NULL, FOREIGN KEY(`chat_message_uuid`) REFERENCES `chat_messages`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE)")
                    // The unique pair index allows at most one read receipt per contact per
                    // message; a second row for the same pair violates it. Delivery receipts below
                    // keep the same rule.
                    db.execSQL("CREATE UNIQUE INDEX `index_chat_message_read_receipts_chat_message_uuid_contact_uuid` ON `chat_message_read_receipts` (`chat_message_uuid`, `contact_uuid`)")

                    //New chat_message_delivery_receipts table
                    db.execSQL("CREATE TABLE IF NOT EXISTS `chat_message_delivery_receipts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_message_uuid` TEXT NOT NULL, `contact_uuid` TEXT NOT NULL, `time` INTEGER NOT NULL, FOREIGN KEY(`chat_message_uuid`) REFERENCES `chat_messages`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE)")
                    db.execSQL("CREATE UNIQUE INDEX `index_chat_message_delivery_receipts_chat_message_uuid_contact_uuid` ON `chat_message_delivery_receipts` (`chat_message_uuid`, `contact_uuid`)")

                    //New chat_message_files table
                    db.execSQL("CREATE TABLE IF NOT EXISTS `chat_message_files` (`uuid` TEXT PRIMARY KEY NOT NULL, `chat_message_uuid` TEXT NOT NULL, `index` INTEGER NOT NULL, `name` TEXT, `content_type` TEXT, `downloaded` INTEGER NOT NULL DEFAULT 0, `size` INTEGER NOT NULL DEFAULT 0, `metadata` TEXT DEFAULT NULL, FOREIGN KEY(`chat_message_uuid`) REFERENCES `chat_messages`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE)")
                    db.execSQL("CREATE UNIQUE INDEX `index_chat_message_files_uuid` ON `chat_message_files` (`uuid`)")
                    db.execSQL("CREATE INDEX `index_chat_message_files_chat_message_uuid` ON `chat_message_files` (`chat_message_uuid`)")

                    //New chat_message_reactions table
                    db.execSQL("CREATE TABLE IF NOT EXISTS `chat_message_reactions` (`uuid` TEXT PRIMARY KEY NOT NULL, `chat_message_uuid` TEXT NOT NULL, `chat_contact_uuid` TEXT NOT NULL, `content` TEXT NOT NULL, `time` INTEGER NOT NULL, FOREIGN KEY(`chat_message_uuid`) REFERENCES `chat_messages`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE)")
                    db.execSQL("CREATE UNIQUE INDEX `index_chat_message_reactions_uuid` ON `chat_message_reactions` (`uuid`)")
                    db.execSQL("CREATE INDEX `index_chat_message_reactions_chat_message_uuid` ON `chat_message_reactions` (`chat_message_uuid`)")

                    //New chat_group_avatars table
                    db.execSQL("CREATE TABLE IF NOT EXISTS `chat_group_avatars` (`chat_group_uuid` TEXT PRIMARY KEY NOT NULL, `updated_at` INTEGER NOT NULL, `has_avatar` INTEGER NOT NULL, FOREIGN KEY(`chat_group_uuid`) REFERENCES `chat_groups`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE)")
                }
                catch (e: Exception){
                    Logger2.log(6, "AppDatabase", "Migration $startVersion->$endVersion failed: $e")
                }
            }
        }

        val MIGRATION_3_4 = object : Migration(3, 4) {

            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    // Add internal flag to chat contacts
                    db.execSQL("ALTER TABLE `chat_contacts` ADD COLUMN `internal` INTEGER NOT NULL DEFAULT 0")
                }
                catch (e: Exception){
                    Logger2.log(6, "AppDatabase", "Migration $startVersion->$endVersion failed: $e")
                }
            }
        }

        val MIGRATION_4_5 = object : Migration(4, 5) {

            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    // Add extension to chat contacts
                    db.execSQL("ALTER TABLE `chat_contacts` ADD COLUMN `extension` INTEGER DEFAULT NULL")
                }
                catch (e: Exception){
                    Logger2.log(6, "AppDatabase", "Migration $startVersion->$endVersion failed: $e")
                }
            }
        }

        val MIGRATION_5_6 = object : Migration(5, 6) {

            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    // Add reply_to to chat messages
                    db.execSQL("ALTER TABLE `chat_messages` ADD COLUMN `reply_to` TEXT DEFAULT NULL")
                }
                catch (e: Exception){
                    Logger2.log(6, "AppDatabase", "Migration $startVersion->$endVersion failed: $e")
                }
            }
        }

        val MIGRATION_6_7 = object : Migration(6, 7) {

            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    // Add unread_count and synced_at to chat groups
                    db.execSQL("ALTER TABLE `chat_groups` ADD COLUMN `unread_count` INTEGER DEFAULT NULL")
                    db.execSQL("ALTER TABLE `chat_groups` ADD COLUMN `synced_at` INTEGER DEFAULT NULL")

                    // Add user_name to contacts and chat_contacts
                    db.execSQL("ALTER TABLE `contacts` ADD COLUMN `user_name` TEXT DEFAULT NULL")
                    db.execSQL("ALTER TABLE `chat_contacts` ADD COLUMN `user_name` TEXT DEFAULT NULL")

                    // Add deleted_at to chat messages
                    db.execSQL("ALTER TABLE `chat_messages` ADD COLUMN `deleted_at` INTEGER DEFAULT NULL")
                }
                catch (e: Exception){
                    Logger2.log(6, "AppDatabase", "Migration $startVersion->$endVersion failed: $e")
                }
            }
        }

        val MIGRATION_7_8 = object : Migration(7, 8) {

            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    // Create new call_history table
                    db.execSQL("CREATE TABLE IF NOT EXISTS `call_history` (`uuid` TEXT PRIMARY KEY NOT NULL, `number` TEXT NOT NULL, `contact_name` TEXT DEFAULT NULL, `sip_name` TEXT DEFAULT NULL, `start` INTEGER NOT NULL, `duration` INTEGER NOT NULL DEFAULT 0, `type` INTEGER NOT NULL)")
                    // The indexes on number and start let lookups by number and filtering or
                    // ordering by start avoid a full table scan.
                    db.execSQL("CREATE INDEX `index_call_history_number` ON `call_history` (`number`)")
                    db.execSQL("CREATE INDEX `index_call_history_start` ON `call_history` (`start`)")
                }
                catch (e: Exception){
                    Logger2.log(6, "AppDatabase", "Migration $startVersion->$endVersion failed: $e")
                }
            }
        }

        /**
         * Gives call history, short codes, contacts, chat contacts and chat groups a NOT NULL
         * user_uuid owner column. SQLite cannot add a NOT NULL column without a non-null default,
         * so each table is renamed, recreated and, where this code does so, refilled from the old
         * copy.
         */
        val MIGRATION_8_9 = object : Migration(8, 9) {

            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    // Get current user uuid BEFORE dropping tables, for data migration assignment
                    var previousUserUuid: String? = null
                    // The uuid is taken only when users holds exactly one row. With zero rows, or
                    // with two or more, previousUserUuid stays null and the copies below are
                    // skipped; two stored accounts give count 2, so call_history and contacts come
                    // out empty. use closes the cursor even if reading throws.
                    db.query("SELECT * FROM `users`").use { cursor ->
                        if(cursor.count == 1 && cursor.moveToFirst()){
                            // getColumnIndexOrThrow throws if users has no uuid column. The catch
                            // below then logs and rethrows it, so the upgrade stops.
                            previousUserUuid = cursor.getString(cursor.getColumnIndexOrThrow("uuid"))
                        }
                    }

                    // Recreate call_history with user_uuid column
                    db.execSQL("ALTER TABLE `call_history` RENAME TO `call_history_old`")
                    db.execSQL("DROP INDEX IF EXISTS `index_call_history_number`")
                    db.execSQL("DROP INDEX IF EXISTS `index_call_history_start`")
                    // With foreign keys enforced, user_uuid must name an existing users.uuid, and
                    // deleting that user cascades to its call history. SQLite needs the referenced
                    // uuid column to be unique, which index_users_uuid, dropped and recreated in
                    // 9->10, provides.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `call_history` (`uuid` TEXT PRIMARY KEY NOT NULL, `user_uuid` TEXT NOT NULL, `number` TEXT NOT NULL, `contact_name` TEXT DEFAULT NULL, `sip_name` TEXT DEFAULT NULL, `start` INTEGER NOT NULL, `duration` INTEGER NOT NULL DEFAULT 0, `type` INTEGER NOT NULL, FOREIGN KEY(`user_uuid`) REFERENCES `users`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE)")
                    db.execSQL("CREATE INDEX `index_call_history_user_uuid` ON `call_history` (`user_uuid`)")
                    db.execSQL("CREATE INDEX `index_call_history_number` ON `call_history` (`number`)")
                    db.execSQL("CREATE INDEX `index_call_history_start` ON `call_history` (`start`)")
                    if (previousUserUuid != null) {
                        // The single ? binds previousUserUuid into the SELECT list, so every
                        // copied row gets the same owner while keeping its own uuid and other
                        // values. Running this only for a non-null uuid keeps null out of the NOT
                        // NULL user_uuid column, which would make the insert fail.
                        db.execSQL("INSERT INTO `call_history` (uuid, user_uuid, number, contact_name, sip_name, start, duration, type) SELECT uuid, ?, number, contact_name, sip_name, start, duration, type FROM `call_history_old`", arrayOf(previousUserUuid))
                    }
                    // The old table is dropped whether or not rows were copied, so when no single
                    // user was found the call history is gone.
                    db.execSQL("DROP TABLE `call_history_old`")

                    // Recreate short_codes with user_uuid + composite unique index
                    db.execSQL("ALTER TABLE `short_codes` RENAME TO `short_codes_old`")
                    db.execSQL("CREATE TABLE IF NOT EXISTS `short_codes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `short_code` TEXT NOT NULL UNIQUE)")
                    db.execSQL("CREATE UNIQUE INDEX `index_short_codes_user_uuid_short_code` ON `short_codes` (`user_uuid`, `short_code`)")
                    db.execSQL("DROP TABLE `short_codes_old`")

                    // Recreate contacts with user_uuid + composite unique index
                    db.execSQL("ALTER TABLE `contacts` RENAME TO `contacts_old`")
                    db.execSQL("DROP INDEX IF EXISTS `index_contacts_api_contact_id`")
                    db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `api_contact_id` TEXT UNIQUE, `user_name` TEXT DEFAULT NULL, `name` TEXT, `extension` INTEGER, `be_picked_up` INTEGER NOT NULL DEFAULT 0, `be_listened` INTEGER NOT NULL DEFAULT 0, `be_whispered` INTEGER NOT NULL DEFAULT 0, `be_barged` INTEGER NOT NULL DEFAULT 0)")
                    // Both the inline UNIQUE on api_contact_id and this composite index apply, so
                    // a given non-null api_contact_id can appear only once in the whole table.
                    db.execSQL("CREATE UNIQUE INDEX `index_contacts_user_uuid_api_contact_id` ON `contacts` (`user_uuid`, `api_contact_id`)")
                    if (previousUserUuid != null) {
                        // id is left out of the copy, so each contact gets a fresh AUTOINCREMENT
                        // id rather than its old one.
                        db.execSQL("INSERT INTO `contacts` (user_uuid, api_contact_id, user_name, name, extension, be_picked_up, be_listened, be_whispered, be_barged) SELECT ?, api_contact_id, user_name, name, extension, be_picked_up, be_listened, be_whispered, be_barged FROM `contacts_old`", arrayOf(previousUserUuid))
                    }
                    db.execSQL("DROP TABLE `contacts_old`")

                    // Recreate chat_contacts with user_uuid
                    db.execSQL("ALTER TABLE `chat_contacts` RENAME TO `chat_contacts_old`")
                    // Plain DROP INDEX throws when the index is missing, and this catch rethrows,
                    // so a database without index_chat_contacts_uuid cannot finish this upgrade.
                    db.execSQL("DROP INDEX `index_chat_contacts_uuid`")
                    db.execSQL("CREATE TABLE IF NOT EXISTS `chat_contacts` (`uuid` TEXT PRIMARY KEY NOT NULL, `user_uuid` TEXT NOT NULL, `name` TEXT, `avatar` TEXT DEFAULT NULL, `active` INTEGER NOT NULL DEFAULT 1, `internal` INTEGER NOT NULL DEFAULT 0, `extension` INTEGER DEFAULT NULL, `user_name` TEXT DEFAULT NULL)")
                    db.execSQL("CREATE UNIQUE INDEX `index_chat_contacts_uuid` ON `chat_contacts` (`uuid`)")
                    db.execSQL("DROP TABLE `chat_contacts_old`") // old rows discarded

                    // Recreate chat_groups with user_uuid
                    db.execSQL("ALTER TABLE `chat_groups` RENAME TO `chat_groups_old`")
                    db.execSQL("DROP INDEX `index_chat_groups_uuid`")
                    // The rebuilt table keeps every column added through 6->7, adds user_uuid and
                    // makes created_at NOT NULL; inserts that omit created_at still get
                    // CURRENT_TIMESTAMP.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `chat_groups` (`uuid` TEXT PRIMARY KEY NOT NULL, `user_uuid` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT, `description` TEXT, `is_private` INTEGER NOT NULL DEFAULT 1, `is_joined` INTEGER NOT NULL DEFAULT 1, `is_muted` INTEGER NOT NULL DEFAULT 0, `is_pinned` INTEGER NOT NULL DEFAULT 0, `created_by` TEXT, `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `updated_at` INTEGER DEFAULT NULL, `last_message` TEXT, `last_message_at` INTEGER, `last_message_from` TEXT, `unread_count` INTEGER DEFAULT NULL, `synced_at` INTEGER DEFAULT NULL)")
                    db.execSQL("CREATE UNIQUE INDEX `index_chat_groups_uuid` ON `chat_groups` (`uuid`)")
                    db.execSQL("DROP TABLE `chat_groups_old`") // old rows discarded
                }
                catch (e: Exception){
                    Logger2.log(6, "AppDatabase", "Migration $startVersion->$endVersion failed: $e")
                    // Unlike the earlier steps, the rethrow makes Room abort the open; the upgrade
                    // runs inside the open helper's transaction, so it rolls back and the file
                    // keeps the version it had before the upgrade began.
                    throw e
                }
            }
        }

        /**
         * Adds account_name, device_uuid and four required flags to users by rebuilding the table,
         * since the new NOT NULL columns carry no defaults, then appends three CLI and chat
         * columns.
         */
        val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    //Add new fields to user entity
                    db.execSQL("ALTER TABLE `users` RENAME TO `users_old`")
                    db.execSQL("DROP INDEX `index_users_uuid`")
                    db.execSQL("DROP INDEX `index_users_username_host`")
                    db.execSQL("CREATE TABLE `users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT UNIQUE DEFAULT NULL, `host` TEXT DEFAULT NULL, `username` TEXT DEFAULT NULL, `password` TEXT DEFAULT NULL, `extension` TEXT DEFAULT NULL, `display_name` TEXT DEFAULT NULL, `avatar` TEXT DEFAULT NULL, `pickup` INTEGER NOT NULL, `listen` INTEGER NOT NULL, `whisper` INTEGER NOT NULL, `barge` INTEGER NOT NULL, `account_name` TEXT NOT NULL, `device_uuid` TEXT NOT NULL, `global_recording` INTEGER NOT NULL, `recording` INTEGER NOT NULL, `mute_chat` INTEGER NOT NULL, `on_platform` INTEGER NOT NULL, `is_app_signup` INTEGER NOT NULL DEFAULT 0)")
                    db.execSQL("CREATE UNIQUE INDEX `index_users_uuid` ON `users` (`uuid`)")
                    db.execSQL("CREATE UNIQUE INDEX `index_users_username_host` ON `users` (`username`, `host`)")
                    // Old users have no values for the new required columns, so the copy supplies
                    // literals: empty strings for account_name and device_uuid and 0 for
                    // global_recording, recording, mute_chat and on_platform. id and uuid are
                    // copied unchanged, so references to them from other tables still match.
                    db.execSQL("INSERT INTO `users` (id, uuid, host, username, password, extension, display_name, avatar, pickup, listen, whisper, barge, account_name, device_uuid, global_recording, recording, mute_chat, on_platform, is_app_signup) SELECT id, uuid, host, username, password, extension, display_name, avatar, pickup, listen, whisper, barge, '', '', 0, 0, 0, 0, is_app_signup FROM `users_old`")
                    db.execSQL("DROP TABLE `users_old`")

                    // These columns are added after users_old is gone, so every row gets the
                    // defaults: cli_uuid NULL, show_cli 0 and chat_enabled 0.
                    db.execSQL("ALTER TABLE `users` ADD COLUMN `cli_uuid` TEXT DEFAULT NULL")
                    db.execSQL("ALTER TABLE `users` ADD COLUMN `show_cli` INTEGER NOT NULL DEFAULT 0")
                    db.execSQL("ALTER TABLE `users` ADD COLUMN `chat_enabled` INTEGER NOT NULL DEFAULT 0")
                }
                catch (e: Exception){
                    Logger2.log(6, "AppDatabase", "Migration $startVersion->$endVersion failed: $e")
                    throw e
                }
            }
        }

        /**
         * Repeats the users rebuild from 9->10, tightening uuid, host, username, password and
         * extension to NOT NULL. The copy keeps account_name, device_uuid and the four flags.
         * cli_uuid, show_cli and chat_enabled are re-added below and then filled from the old
         * rows.
         */
        val MIGRATION_10_11 = object : Migration(10, 11) {
            // Order matters here: users_old must survive until the UPDATE below has read its CLI
            // and chat values, and is dropped only after that.
            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    //Add new fields to user entity
                    db.execSQL("ALTER TABLE `users` RENAME TO `users_old`")
                    db.execSQL("DROP INDEX `index_users_uuid`")
                    db.execSQL("DROP INDEX `index_users_username_host`")
                    db.execSQL("CREATE TABLE `users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT UNIQUE NOT NULL, `host` TEXT NOT NULL, `username` TEXT NOT NULL, `password` TEXT NOT NULL, `extension` TEXT NOT NULL, `display_name` TEXT DEFAULT NULL, `avatar` TEXT DEFAULT NULL, `pickup` INTEGER NOT NULL, `listen` INTEGER NOT NULL, `whisper` INTEGER NOT NULL, `barge` INTEGER NOT NULL, `account_name` TEXT NOT NULL, `device_uuid` TEXT NOT NULL, `global_recording` INTEGER NOT NULL, `recording` INTEGER NOT NULL, `mute_chat` INTEGER NOT NULL, `on_platform` INTEGER NOT NULL, `is_app_signup` INTEGER NOT NULL DEFAULT 0)")
                    db.execSQL("CREATE UNIQUE INDEX `index_users_uuid` ON `users` (`uuid`)")
                    db.execSQL("CREATE UNIQUE INDEX `index_users_username_host` ON `users` (`username`, `host`)")
                    // An old row with NULL in uuid, host, username, password or extension breaks
                    // the new NOT NULL rules, so this INSERT throws and the rethrow stops the
                    // upgrade.
                    db.execSQL("INSERT INTO `users` (id, uuid, host, username, password, extension, display_name, avatar, pickup, listen, whisper, barge, account_name, device_uuid, global_recording, recording, mute_chat, on_platform, is_app_signup) SELECT id, uuid, host, username, password, extension, display_name, avatar, pickup, listen, whisper, barge, account_name, device_uuid, global_recording, recording, mute_chat, on_platform, is_app_signup FROM `users_old`")

                    db.execSQL("ALTER TABLE `users` ADD COLUMN `cli_uuid` TEXT DEFAULT NULL")
                    db.execSQL("ALTER TABLE `users` ADD COLUMN `show_cli` INTEGER NOT NULL DEFAULT 0")
                    db.execSQL("ALTER TABLE `users` ADD COLUMN `chat_enabled` INTEGER NOT NULL DEFAULT 0")
                    // Each column is filled by a subquery matching users_old on id, which works
                    // because the INSERT copied ids unchanged. Old row id 3 with show_cli 1 and
                    // chat_enabled 1 gives new row id 3 the same two values instead of the 0
                    // defaults.
                    db.execSQL("UPDATE `users` SET `cli_uuid` = (SELECT o.`cli_uuid` FROM `users_old` o WHERE o.`id` = `users`.`id`), `show_cli` = (SELECT o.`show_cli` FROM `users_old` o WHERE o.`id` = `users`.`id`), `chat_enabled` = (SELECT o.`chat_enabled` FROM `users_old` o WHERE o.`id` = `users`.`id`)")
                    db.execSQL("DROP TABLE `users_old`")

                    //Create phone book tables
                    db.execSQL("CREATE TABLE `phone_books` (`uuid` TEXT PRIMARY KEY NOT NULL, `user_uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `is_active` INTEGER NOT NULL DEFAULT 0, `synced_at` INTEGER DEFAULT NULL, FOREIGN KEY(`user_uuid`) REFERENCES `users`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE)")
                    db.execSQL("CREATE INDEX `index_phone_books_user_uuid` ON `phone_books` (`user_uuid`)")
                    db.execSQL("CREATE TABLE `phone_book_contacts` (`uuid` TEXT PRIMARY KEY NOT NULL, `phone_book_uuid` TEXT NOT NULL, `first_name` TEXT DEFAULT NULL, `last_name` TEXT DEFAULT NULL, `company_name` TEXT DEFAULT NULL, `synced_at` INTEGER DEFAULT NULL, FOREIGN KEY(`phone_book_uuid`) REFERENCES `phone_books`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE)")
                    db.execSQL("CREATE INDEX `index_phone_book_contacts_phone_book_uuid` ON `phone_book_contacts` (`phone_book_uuid`)")
                    db.execSQL("CREATE TABLE `phone_book_contact_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contact_uuid` TEXT NOT NULL, `type_id` INTEGER NOT NULL, `value` TEXT NOT NULL, `label` TEXT DEFAULT NULL, `is_primary` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`contact_uuid`) REFERENCES `phone_book_contacts`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE)")
                    db.execSQL("CREATE INDEX `index_phone_book_contact_details_contact_uuid` ON `phone_book_contact_details` (`contact_uuid`)")
                    // The index on value serves queries that find a detail by its stored value
                    // rather than by its contact.
                    db.execSQL("CREATE INDEX `index_phone_book_contact_details_value` ON `phone_book_contact_details` (`value`)")
                }
                catch (e: Exception){
                    Logger2.log(6, "AppDatabase", "Migration $startVersion->$endVersion failed: $e")
                    throw e
                }
            }
        }

        /**
         * Registered even though it changes nothing, because without a step covering 11 to 12 Room
         * has no path from version 11 and will not open such a file.
         */
        val MIGRATION_11_12 = object : Migration(11, 12) {
            // No schema changes in this version
            override fun migrate(db: SupportSQLiteDatabase) {}
        }

        val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    // Feature data
                    db.execSQL("CREATE TABLE `caller_ids` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `display` TEXT NOT NULL, `name` TEXT DEFAULT NULL, `synced_at` INTEGER NOT NULL, FOREIGN KEY(`user_uuid`) REFERENCES `users`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE)")
                    db.execSQL("CREATE UNIQUE INDEX `index_caller_ids_user_uuid` ON `caller_ids` (`user_uuid`, `uuid`)")
                    db.execSQL("CREATE TABLE `sounds` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `file_name` TEXT NOT NULL, `is_shared` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, FOREIGN KEY(`user_uuid`) REFERENCES `users`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE)")
                    db.execSQL("CREATE UNIQUE INDEX `index_sounds_user_uuid` ON `sounds` (`user_uuid`, `uuid`)")
                    db.execSQL("CREATE TABLE `mailbox_menus` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `extension` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, FOREIGN KEY(`user_uuid`) REFERENCES `users`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE)")
                    db.execSQL("CREATE UNIQUE INDEX `index_mailbox_menus_user_uuid` ON `mailbox_menus` (`user_uuid`, `uuid`)")
                    db.execSQL("CREATE TABLE `hunt_groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `extension` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, FOREIGN KEY(`user_uuid`) REFERENCES `users`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE)")
                    db.execSQL("CREATE UNIQUE INDEX `index_hunt_groups_user_uuid` ON `hunt_groups` (`user_uuid`, `uuid`)")

                    // Table data
                    db.execSQL("DROP TABLE IF EXISTS `contacts`")
                    db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL UNIQUE, `user_name` TEXT NOT NULL, `name` TEXT NOT NULL, `extension` INTEGER NOT NULL, `be_picked_up` INTEGER NOT NULL DEFAULT 0, `be_listened` INTEGER NOT NULL DEFAULT 0, `be_whispered` INTEGER NOT NULL DEFAULT 0, `be_barged` INTEGER NOT NULL DEFAULT 0, `synced_at` INTEGER NOT NULL)")
                    db.execSQL("CREATE UNIQUE INDEX `index_contacts_user_uuid_uuid` ON `contacts` (`user_uuid`, `uuid`)")

                    // Fields on root
                    db.execSQL("ALTER TABLE `users` ADD COLUMN `call_handling_enabled` INTEGER NOT NULL DEFAULT 0")
                    db.execSQL("ALTER TABLE `users` ADD COLUMN `synced_at` INTEGER NOT NULL DEFAULT 0")
                }
                catch (e: Exception){
                    Logger2.log(6, "AppDatabase", "Migration $startVersion->$endVersion failed: $e")
                    throw e
                }
            }
        }

        val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    // The column is nullable, so existing users hold NULL until a value is
                    // written.
                    db.execSQL("ALTER TABLE `users` ADD COLUMN `inclusive_seconds_remaining` INTEGER DEFAULT NULL")
                }
                catch (e: Exception){
                    Logger2.log(6, "AppDatabase", "Migration $startVersion->$endVersion failed: $e")
                    throw e
                }
            }
        }

        val MIGRATION_14_15 = object : Migration(14, 15) {
            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    // Recreate chat_messages — from/to/to_type/content NOT NULL
                    db.execSQL("DROP TABLE IF EXISTS `chat_messages`")
                    db.execSQL("DROP INDEX IF EXISTS `index_chat_messages_uuid`")
                    db.execSQL("DROP INDEX IF EXISTS `index_chat_messages_chat_group_uuid`")
                    // from, to, to_type, content and time are now NOT NULL, so any insert missing
                    // one of them fails.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `chat_messages` (`uuid` TEXT PRIMARY KEY NOT NULL, `chat_group_uuid` TEXT NOT NULL, `from` TEXT NOT NULL, `to` TEXT NOT NULL, `to_type` TEXT NOT NULL, `content` TEXT NOT NULL, `reply_to` TEXT DEFAULT NULL, `reply_count` INTEGER NOT NULL DEFAULT 0, `time` INTEGER NOT NULL, `updated_at` INTEGER, `deleted_at` INTEGER DEFAULT NULL, FOREIGN KEY(`chat_group_uuid`) REFERENCES `chat_groups`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE)")
                    db.execSQL("CREATE UNIQUE INDEX `index_chat_messages_uuid` ON `chat_messages` (`uuid`)")
                    db.execSQL("CREATE INDEX `index_chat_messages_chat_group_uuid` ON `chat_messages` (`chat_group_uuid`)")

                    // Add notification_at to chat_groups
                    db.execSQL("ALTER TABLE `chat_groups` ADD COLUMN `notification_at` INTEGER DEFAULT NULL")
                }
                catch (e: Exception){
                    Logger2.log(6, "AppDatabase", "Migration $startVersion->$endVersion failed: $e")
                    throw e
                }
            }
        }

        val MIGRATION_15_16 = object : Migration(15, 16) {
            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    // New chat_groups fields
                    db.execSQL("ALTER TABLE `chat_groups` ADD COLUMN `last_message_uuid` TEXT DEFAULT NULL")
                    db.execSQL("ALTER TABLE `chat_groups` ADD COLUMN `integration_type` TEXT DEFAULT NULL")
                    db.execSQL("ALTER TABLE `chat_groups` ADD COLUMN `integration_number` TEXT DEFAULT NULL")
                    db.execSQL("ALTER TABLE `chat_groups` ADD COLUMN `is_archived` INTEGER NOT NULL DEFAULT 0")

                    // New caller_ids field
                    db.execSQL("ALTER TABLE `caller_ids` ADD COLUMN `supports_sms` INTEGER NOT NULL DEFAULT 0")
                }
                catch (e: Exception){
                    Logger2.log(6, "AppDatabase", "Migration $startVersion->$endVersion failed: $e")
                    throw e
                }
            }
        }

        val MIGRATION_16_17 = object : Migration(16, 17) {
            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    // Existing users read NULL for messaging_id_uuid until it is written.
                    db.execSQL("ALTER TABLE `users` ADD COLUMN `messaging_id_uuid` TEXT DEFAULT NULL")
                }
                catch (e: Exception){
                    Logger2.log(6, "AppDatabase", "Migration $startVersion->$endVersion failed: $e")
                    throw e
                }
            }
        }

        val MIGRATION_17_18 = object : Migration(17, 18) {
            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    // contacts here is the table rebuilt in 12->13; its rows gain avatar = NULL.
                    db.execSQL("ALTER TABLE `contacts` ADD COLUMN `avatar` TEXT DEFAULT NULL")
                }
                catch (e: Exception){
                    Logger2.log(6, "AppDatabase", "Migration $startVersion->$endVersion failed: $e")
                    throw e
                }
            }
        }

        val MIGRATION_18_19 = object : Migration(18, 19) {
            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    // A meeting room cascades from its owning user, and the unique pair index lets
                    // each user hold a remote room uuid only once.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `meeting_rooms` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `custom_url` TEXT DEFAULT NULL, `description` TEXT DEFAULT NULL, `password` TEXT DEFAULT NULL, `is_open` INTEGER NOT NULL DEFAULT 0, `force_waiting_room` INTEGER NOT NULL DEFAULT 0, `force_password` INTEGER NOT NULL DEFAULT 0, `show_to_all` INTEGER NOT NULL DEFAULT 0, `mute_on_entry` INTEGER NOT NULL DEFAULT 0, `allow_muting` INTEGER NOT NULL DEFAULT 0, `synced_at` INTEGER NOT NULL, FOREIGN KEY(`user_uuid`) REFERENCES `users`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE)")
                    db.execSQL("CREATE UNIQUE INDEX `index_meeting_rooms_user_uuid_uuid` ON `meeting_rooms` (`user_uuid`, `uuid`)")
                    // Members point at the room's local integer id rather than its remote uuid, so
                    // deleting that room row cascades to its members, and the unique pair index
                    // stops one member appearing twice in a room.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `meeting_room_members` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `room_id` INTEGER NOT NULL, `member_uuid` TEXT NOT NULL, `member_name` TEXT NOT NULL, `is_admin` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`room_id`) REFERENCES `meeting_rooms`(`id`) ON UPDATE CASCADE ON DELETE CASCADE)")
                    db.execSQL("CREATE UNIQUE INDEX `index_meeting_room_members_room_id_member_uuid` ON `meeting_room_members` (`room_id`, `member_uuid`)")
                }
                catch (e: Exception){
                    Logger2.log(6, "AppDatabase", "Migration $startVersion->$endVersion failed: $e")
                    throw e
                }
            }
        }

        val MIGRATION_19_20 = object : Migration(19, 20) {
            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    // Existing users get support_phone_number NULL.
                    db.execSQL("ALTER TABLE `users` ADD COLUMN `support_phone_number` TEXT DEFAULT NULL")
                }
                catch (e: Exception){
                    Logger2.log(6, "AppDatabase", "Migration $startVersion->$endVersion failed: $e")
                    throw e
                }
            }
        }

        val MIGRATION_20_21 = object : Migration(20, 21) {
            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    //Global Settings
                    db.execSQL("CREATE TABLE IF NOT EXISTS `global_settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item_type` INTEGER NOT NULL, `data_uuid` TEXT, `data_boolean` INTEGER, `user_uuid` TEXT NOT NULL)")

                    //Favourites
                    db.execSQL("ALTER TABLE `contacts` ADD COLUMN `favourite` INTEGER DEFAULT 0 NOT NULL")
                    db.execSQL("ALTER TABLE `phone_book_contacts` ADD COLUMN `favourite` INTEGER DEFAULT 0 NOT NULL")

                    //Chat Unread
                    db.execSQL("ALTER TABLE `chat_groups` ADD COLUMN `is_marked_unread` INTEGER DEFAULT 0 NOT NULL")

                    //Departments
                    db.execSQL("CREATE TABLE IF NOT EXISTS `departments` (`uuid` TEXT PRIMARY KEY NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `user_uuid` TEXT NOT NULL, synced_at INTEGER NOT NULL)")
                    // Deleting a department cascades to its user rows; the index on
                    // department_uuid serves per-department lookups and that cascade.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `department_users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `department_uuid` TEXT NOT NULL,FOREIGN KEY(`department_uuid`) REFERENCES `departments`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE)")
                    db.execSQL("CREATE INDEX `index_department_user_department_uuid` ON `department_users` (`department_uuid`)")

                }
                catch (e: Exception){
                    Logger2.log(6, "AppDatabase", "Migration $startVersion->$endVersion failed: $e")
                    throw e
                }
            }
        }

        val MIGRATION_21_22 = object : Migration(21, 22) {
            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    // All three columns are nullable with NULL defaults, so existing accounts hold
                    // no value for them.
                    db.execSQL("ALTER TABLE `users` ADD COLUMN `allow_aux_codes` INTEGER DEFAULT NULL")
                    db.execSQL("ALTER TABLE `users` ADD COLUMN `allow_custom_aux_codes` INTEGER DEFAULT NULL")
                    db.execSQL("ALTER TABLE `users` ADD COLUMN `personal_mailbox` TEXT DEFAULT NULL")
                }
                catch (e: Exception){
                    Logger2.log(6, "AppDatabase", "Migration $startVersion->$endVersion failed: $e")
                    throw e
                }
            }
        }

        val MIGRATION_22_23 = object : Migration(22, 23) {
            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    // App Feature Switches
                    db.execSQL("ALTER TABLE `users` ADD COLUMN `app_allow_meet` INTEGER DEFAULT NULL")
                    db.execSQL("ALTER TABLE `users` ADD COLUMN `app_allow_conference` INTEGER DEFAULT NULL")
                    db.execSQL("ALTER TABLE `users` ADD COLUMN `app_disable_dnd` INTEGER DEFAULT NULL")
                    db.execSQL("ALTER TABLE `users` ADD COLUMN `app_hide_hunt_groups` INTEGER DEFAULT NULL")
                }
                catch (e: Exception){
                    Logger2.log(6, "AppDatabase", "Migration $startVersion->$endVersion failed: $e")
                    throw e
                }
            }
        }

        val MIGRATION_23_24 = object : Migration(23, 24) {
            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    // Existing users read NULL for available_in_call_queues.
                    db.execSQL("ALTER TABLE `users` ADD COLUMN `available_in_call_queues` INTEGER DEFAULT NULL")
                }
                catch (e: Exception){
                    Logger2.log(6, "AppDatabase", "Migration $startVersion->$endVersion failed: $e")
                    throw e
                }
            }
        }

        val MIGRATION_24_25 = object : Migration(24, 25) {
            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    //Tenants.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `tenants` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `prefix` INTEGER NOT NULL, `favourite` INTEGER DEFAULT 0 NOT NULL)")
                    db.execSQL("CREATE UNIQUE INDEX `index_tenants_uuid` ON `tenants` (`uuid`)")

                    // Tenant Clients
                    db.execSQL("CREATE TABLE IF NOT EXISTS `clients` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `extension_number` INTEGER NOT NULL, `display_name` TEXT NOT NULL, `sip_name` TEXT NOT NULL, `avatar_key` TEXT, `can_chat` INTEGER DEFAULT NULL, `tenant_uuid` TEXT NOT NULL, FOREIGN KEY(`tenant_uuid`) REFERENCES `tenants`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE)")
                    db.execSQL("CREATE UNIQUE INDEX `index_clients_uuid` ON `clients` (`uuid`)")
                    db.execSQL("CREATE INDEX `index_clients_tenant_uuid` ON `clients` (`tenant_uuid`)")

                    // Hunt Group Users
                    db.execSQL("CREATE TABLE IF NOT EXISTS `hunt_group_users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `hunt_group_uuid` TEXT NOT NULL)")
                    db.execSQL("CREATE UNIQUE INDEX `index_hunt_group_users_uuid_hunt_group_uuid` ON `hunt_group_users` (`uuid`, `hunt_group_uuid`)")


                    // Existing hunt groups start with favourite 0, and existing users with
                    // can_add_friend NULL.
                    db.execSQL("ALTER TABLE `hunt_groups` ADD COLUMN `favourite` INTEGER DEFAULT 0 NOT NULL")
                    db.execSQL("ALTER TABLE `users` ADD COLUMN `can_add_friend` INTEGER DEFAULT NULL")
                }
                catch (e: Exception){
                    Logger2.log(6, "AppDatabase", "Migration $startVersion->$endVersion failed: $e")
                    throw e
                }

            }
        }

        val MIGRATION_25_26 = object : Migration(25, 26) {
            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    // Existing clients get synced_at 0, the non-null default this NOT NULL column
                    // needs.
                    db.execSQL("ALTER TABLE `clients` ADD COLUMN `synced_at` INTEGER NOT NULL DEFAULT 0")
                }
                catch (e: Exception){
                    Logger2.log(6, "AppDatabase", "Migration $startVersion->$endVersion failed: $e")
                    throw e
                }
            }
        }

        /**
         * The shared DatabaseProvider, used as AppDatabase.provider.getInstance(context).
         */
        val provider = DatabaseProvider()
    }

    /**
     * DatabaseProvider class that provides access to the database instance.
     *
     * This class ensures that only one instance of the database is created and used throughout the application.
     *
     */
    class DatabaseProvider {

        /**
         * Double-checked locking: the first read of INSTANCE skips the lock once the database
         * exists, and the second read inside synchronized stops two threads that both saw null
         * from building two databases. The lock is this provider object.
         */
        fun getInstance(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {

                // applicationContext keeps the database from holding on to an Activity or other
                // short-lived context, and the file is users.db in the app's database directory.
                // With all twenty-five single-step migrations registered, a file at any version
                // from 1 to 25 has a path to 26, run when the database is first opened. also
                // stores the instance before it is returned, so the next caller takes the unlocked
                // path.
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java,
                    "users.db")
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6,
                        MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10, MIGRATION_10_11,
                        MIGRATION_11_12, MIGRATION_12_13, MIGRATION_13_14, MIGRATION_14_15, MIGRATION_15_16,
                        MIGRATION_16_17, MIGRATION_17_18, MIGRATION_18_19, MIGRATION_19_20, MIGRATION_20_21,
                        MIGRATION_21_22, MIGRATION_22_23, MIGRATION_23_24, MIGRATION_24_25, MIGRATION_25_26)
                    .build().also { INSTANCE = it }
            }
        }
    }
}
