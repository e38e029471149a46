/*
 * Implements the app's Room database. It builds the SQLite open helper whose delegate creates,
 * drops and checks 29 tables at schema version 26, and it hands out one lazily built DAO per data
 * area. Opening runs through that helper. On a new file createAllTables and then onCreate run.
 * Before migrations onPreMigrate runs, then onValidateSchema compares every table with its
 * expected layout. On each open, onOpen turns on foreign keys and starts invalidation tracking.
 * The DAO getters share this object's lock and volatile fields, so each DAO is built at most once
 * and reused by every thread. clearAllTables empties the tables in one transaction, then
 * checkpoints and compacts the file.
 */
package com.beldavio.android_app.data;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.notifications.SyncRepository;
import app.data.notifications.CallerIdDaoImpl;

import app.calls.CallHistoryDao;
import app.calls.CallHistoryDao2;

import app.chat.db.BatchSyncer;
import app.chat.db.ChatContactDaoImpl;
import app.chat.db.RecordDao;
import app.chat.db.ChatDao;

import app.contacts.ContactDao;
import app.contacts.ContactDao2;

import app.department.DepartmentDao;
import app.department.DepartmentDaoImpl;

import app.data.hunt_groups.SettingsDataSource;
import app.data.hunt_groups.GlobalSettingDaoImpl;

import app.galderia.GaldeRiaDao;
import app.galderia.GaldeRiaDao2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.mailbox.db.ChatMessageDao;
import app.mailbox.db.MailboxMenuDaoImpl;

import app.meet.MeetingDao;
import app.meet.MeetingDaoImpl;

import app.phonebook.PhoneBookDao;
import app.phonebook.PhoneBookDaoImpl;

import app.data.users.ShortCodeDao;
import app.data.users.ShortCodeDaoImpl;

import app.data.contacts.SoundDao;
import app.data.contacts.SoundDaoImpl;

import app.data.tenants.TenantDao;
import app.data.tenants.TenantClientDao;

import app.data.users2.UserDao;
import app.data.users2.UserDao2;

/**
 * The concrete database behind AppDatabase. Each DAO constructor below receives this object, so
 * the DAOs run their SQL through it. The base-class list mCallbacks is only read here, never
 * written. mDatabase is assigned in onOpen once a connection exists, which means code relying on
 * it only works after the first open has run the delegate below.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each field caches one DAO. It starts null and is filled at most once, by its getter, under
     * the lock on this object. The field is volatile so that a thread passing a getter's unlocked
     * null check sees a fully constructed object rather than a half-built one. The fields hold the
     * concrete classes, while the getters return them through the DAO types that AppDatabase
     * declares.
     */
    public volatile UserDao2 userDao;
    public volatile ContactDao2 contactDao;
    public volatile CallHistoryDao2 callHistoryDao;
    public volatile ShortCodeDaoImpl shortCodeDao;
    /**
     * Built as ChatContactDaoImpl, but getChatContactDao hands it out typed as BatchSyncer, so
     * callers only see that interface's methods.
     */
    public volatile ChatContactDaoImpl chatContactDao;
    /**
     * Shared by getChatGroupDao and getChatMessageDao: both return this one ChatDao object, so
     * whatever it holds is seen through either getter.
     */
    public volatile ChatDao chatDao;
    public volatile PhoneBookDaoImpl phoneBookDao;
    /**
     * Built as CallerIdDaoImpl, but getCallerIdDao returns it typed as SyncRepository.
     */
    public volatile CallerIdDaoImpl callerIdDao;
    public volatile SoundDaoImpl soundDao;
    /**
     * Built as MailboxMenuDaoImpl, but getMailboxMenuDao returns it typed as ChatMessageDao;
     * callers only see the latter type.
     */
    public volatile MailboxMenuDaoImpl mailboxMenuDao;
    public volatile GaldeRiaDao2 galdeRiaDao;
    public volatile MeetingDaoImpl meetingRoomDao;
    /**
     * Built as GlobalSettingDaoImpl, but getGlobalSettingDao returns it typed as
     * SettingsDataSource.
     */
    public volatile GlobalSettingDaoImpl globalSettingDao;
    public volatile DepartmentDaoImpl departmentDao;
    /**
     * Shared by getTenantDao and getClientDao. The tenants and clients tables are both reached
     * through this single TenantClientDao object.
     */
    public volatile TenantClientDao tenantDao;

    /**
     * Room calls this while building the database and keeps the returned helper. Building the
     * helper opens no file. The delegate callbacks below run later, when a readable or writable
     * database is first requested, and onOpen runs again on every later open.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 26; creates, drops and validates every table against the expected layout.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(26) {
            // Runs CREATE statements for all 29 tables and their indexes. Because of IF NOT
            // EXISTS, a table that is already present keeps whatever layout it has, and only the
            // comparisons in onValidateSchema reveal a difference. Each parent table is created ahead of the
            // tables that reference it.
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // users is the parent of seven tables that reference users.uuid: call_history,
                // phone_books, caller_ids, sounds, mailbox_menus, hunt_groups and meeting_rooms.
                // is_app_signup is its only column with a default. Every other NOT NULL column
                // must be given on each insert, so a row without device_uuid, for example, is
                // rejected. The nullable INTEGER columns can hold NULL besides 0 and 1.
                db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `host` TEXT NOT NULL, `username` TEXT NOT NULL, `password` TEXT NOT NULL, `extension` TEXT NOT NULL, `pickup` INTEGER NOT NULL, `listen` INTEGER NOT NULL, `whisper` INTEGER NOT NULL, `barge` INTEGER NOT NULL, `call_handling_enabled` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, `display_name` TEXT, `avatar` TEXT, `is_app_signup` INTEGER NOT NULL DEFAULT 0, `account_name` TEXT NOT NULL, `device_uuid` TEXT NOT NULL, `global_recording` INTEGER NOT NULL, `recording` INTEGER NOT NULL, `mute_chat` INTEGER NOT NULL, `on_platform` INTEGER NOT NULL, `cli_uuid` TEXT, `show_cli` INTEGER NOT NULL, `messaging_id_uuid` TEXT, `chat_enabled` INTEGER NOT NULL, `inclusive_seconds_remaining` INTEGER, `support_phone_number` TEXT, `allow_aux_codes` INTEGER, `allow_custom_aux_codes` INTEGER, `personal_mailbox` TEXT, `app_allow_conference` INTEGER, `app_allow_meet` INTEGER, `app_disable_dnd` INTEGER, `app_hide_hunt_groups` INTEGER, `available_in_call_queues` INTEGER, `can_add_friend` INTEGER)");
                // SQLite only accepts a foreign key whose parent column is the primary key or is
                // covered by a unique index. users.uuid is not the primary key, so this unique
                // index is what makes the seven REFERENCES `users`(`uuid`) clauses valid. Without
                // it, writes to those child tables fail with a foreign key mismatch once
                // enforcement is on. It also rejects a second user with the same uuid.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_users_uuid` ON `users` (`uuid`)");
                // Uniqueness covers the pair, so the same username may appear for two hosts.
                // Example: rows ('100','h1') and ('100','h2') can both exist, but a second
                // ('100','h1') is rejected.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_users_username_host` ON `users` (`username`, `host`)");
                // AUTOINCREMENT makes SQLite record the highest id ever issued in its
                // sqlite_sequence table, so an id freed by a delete is never handed out again. A
                // new short code can therefore never pick up feature rows left keyed to an old id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `short_codes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `short_code` TEXT NOT NULL)");
                // One row per (user_uuid, short_code) pair; the same code text may exist once for
                // each user.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_short_codes_user_uuid_short_code` ON `short_codes` (`user_uuid`, `short_code`)");
                // Created after short_codes because it references short_codes.id. ON DELETE
                // CASCADE removes a code's features when the code row goes, and ON UPDATE CASCADE
                // rewrites short_code_id if that id changes. Both actions only happen while
                // foreign keys are switched on, which onOpen does. feature_key and feature_value
                // accept NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `short_code_features` (`feature_key` TEXT, `feature_value` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `short_code_id` INTEGER NOT NULL, FOREIGN KEY(`short_code_id`) REFERENCES `short_codes`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // SQLite does not index the child side of a foreign key by itself. This index lets
                // cascades from short_codes, and lookups by short_code_id, avoid scanning the
                // whole table.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_short_code_features_short_code_id` ON `short_code_features` (`short_code_id`)");
                // contacts has no foreign key, so deleting a users row leaves that user's contacts
                // in place; only clearing the table removes them. avatar is the one column with a
                // default, DEFAULT NULL, which the expected layout records as the text "NULL".
                db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `user_name` TEXT NOT NULL, `extension` INTEGER NOT NULL, `avatar` TEXT DEFAULT NULL, `be_picked_up` INTEGER NOT NULL, `be_listened` INTEGER NOT NULL, `be_whispered` INTEGER NOT NULL, `be_barged` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, `favourite` INTEGER NOT NULL)");
                // Uniqueness is per user: contact uuid X may be stored once for user A and once
                // again for user B, but not twice for the same user.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contacts_user_uuid_uuid` ON `contacts` (`user_uuid`, `uuid`)");
                // chat_groups is the parent of chat_group_members, chat_messages and
                // chat_group_avatars, and, through chat_messages, of the receipt, file and
                // reaction tables. Defaults apply only when an INSERT leaves the column out. Such
                // a row gets is_private 1, is_joined 1, and 0 for is_muted, is_pinned,
                // is_marked_unread and is_archived, and created_at comes from CURRENT_TIMESTAMP.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_groups` (`uuid` TEXT NOT NULL, `user_uuid` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT, `description` TEXT, `created_by` TEXT, `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `updated_at` INTEGER, `is_private` INTEGER NOT NULL DEFAULT 1, `is_joined` INTEGER NOT NULL DEFAULT 1, `is_muted` INTEGER NOT NULL DEFAULT 0, `is_pinned` INTEGER NOT NULL DEFAULT 0, `is_marked_unread` INTEGER NOT NULL DEFAULT 0, `integration_type` TEXT, `integration_number` TEXT, `is_archived` INTEGER NOT NULL DEFAULT 0, `last_message_uuid` TEXT, `last_message` TEXT, `last_message_at` INTEGER, `last_message_from` TEXT, `unread_count` INTEGER, `synced_at` INTEGER, `notification_at` INTEGER, PRIMARY KEY(`uuid`))");
                // uuid is already the primary key. This extra unique index is still part of the
                // expected layout in onValidateSchema, so dropping it alone would make validation
                // fail.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_groups_uuid` ON `chat_groups` (`uuid`)");
                // No foreign key ties chat contacts to groups or users, so a contact row outlives
                // every group it appears in. A row inserted without active or internal gets active
                // 1 and internal 0.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_contacts` (`uuid` TEXT NOT NULL, `user_uuid` TEXT NOT NULL, `name` TEXT, `avatar` TEXT DEFAULT NULL, `active` INTEGER NOT NULL DEFAULT 1, `internal` INTEGER NOT NULL DEFAULT 0, `extension` INTEGER, `user_name` TEXT, PRIMARY KEY(`uuid`))");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_contacts_uuid` ON `chat_contacts` (`uuid`)");
                // The primary key is the pair, so a member appears at most once per group but may
                // belong to many groups. Only chat_group_uuid is a foreign key, so deleting a chat
                // group removes its member rows, while member_uuid is checked against nothing.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_group_members` (`chat_group_uuid` TEXT NOT NULL, `member_uuid` TEXT NOT NULL, `joined_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `invited_by` TEXT, `external` INTEGER NOT NULL, PRIMARY KEY(`chat_group_uuid`, `member_uuid`), FOREIGN KEY(`chat_group_uuid`) REFERENCES `chat_groups`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_group_members_chat_group_uuid` ON `chat_group_members` (`chat_group_uuid`)");
                // Serves lookups by member across all groups, which the primary key cannot serve
                // because it leads with chat_group_uuid.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_group_members_member_uuid` ON `chat_group_members` (`member_uuid`)");
                // `from` and `to` are SQL keywords, hence the backticks; any hand-written query
                // naming them needs the same quoting. Deleting a group deletes its messages, and
                // each message delete cascades one level further into delivery receipts, read
                // receipts, files and reactions. Example: a group with 3 messages, each with 2
                // read receipts, loses 3 message rows and 6 receipt rows in one statement.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_messages` (`uuid` TEXT NOT NULL, `chat_group_uuid` TEXT NOT NULL, `from` TEXT NOT NULL, `to` TEXT NOT NULL, `to_type` TEXT NOT NULL, `content` TEXT NOT NULL, `time` INTEGER NOT NULL, `updated_at` INTEGER, `deleted_at` INTEGER, `reply_to` TEXT, `reply_count` INTEGER NOT NULL, PRIMARY KEY(`uuid`), FOREIGN KEY(`chat_group_uuid`) REFERENCES `chat_groups`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_messages_chat_group_uuid` ON `chat_messages` (`chat_group_uuid`)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_messages_uuid` ON `chat_messages` (`uuid`)");
                // Receipts are keyed by an AUTOINCREMENT id, but the unique pair index below
                // allows only one delivery receipt per contact for each message.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_message_delivery_receipts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_message_uuid` TEXT NOT NULL, `contact_uuid` TEXT NOT NULL, `time` INTEGER NOT NULL, FOREIGN KEY(`chat_message_uuid`) REFERENCES `chat_messages`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // A second receipt for the same message and contact violates this index. Whether
                // that fails or replaces the row depends on the conflict rule of the inserting
                // query.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_message_delivery_receipts_chat_message_uuid_contact_uuid` ON `chat_message_delivery_receipts` (`chat_message_uuid`, `contact_uuid`)");
                // Same shape and rules as the delivery receipts table, including the
                // one-per-contact-per-message index, kept as a separate table for read receipts.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_message_read_receipts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_message_uuid` TEXT NOT NULL, `contact_uuid` TEXT NOT NULL, `time` INTEGER NOT NULL, FOREIGN KEY(`chat_message_uuid`) REFERENCES `chat_messages`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_message_read_receipts_chat_message_uuid_contact_uuid` ON `chat_message_read_receipts` (`chat_message_uuid`, `contact_uuid`)");
                // `index` is a keyword too and needs quoting in every statement that names it.
                // Here uuid is both the primary key and the subject of a separate unique index.
                // The expected layout built in onValidateSchema lists that index, so both must stay or go
                // together.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_message_files` (`uuid` TEXT NOT NULL, `chat_message_uuid` TEXT NOT NULL, `index` INTEGER NOT NULL, `name` TEXT, `content_type` TEXT, `size` INTEGER NOT NULL, `metadata` TEXT, `downloaded` INTEGER NOT NULL, PRIMARY KEY(`uuid`), FOREIGN KEY(`chat_message_uuid`) REFERENCES `chat_messages`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // Indexes the foreign key column so that cascades from chat_messages and
                // per-message file lookups do not scan the whole table.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_message_files_chat_message_uuid` ON `chat_message_files` (`chat_message_uuid`)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_message_files_uuid` ON `chat_message_files` (`uuid`)");
                // Unlike the receipt tables, there is no unique index on message and contact. One
                // contact may therefore hold several reaction rows on the same message, each told
                // apart by its uuid.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_message_reactions` (`uuid` TEXT NOT NULL, `chat_message_uuid` TEXT NOT NULL, `chat_contact_uuid` TEXT NOT NULL, `content` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`uuid`), FOREIGN KEY(`chat_message_uuid`) REFERENCES `chat_messages`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_message_reactions_chat_message_uuid` ON `chat_message_reactions` (`chat_message_uuid`)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_message_reactions_uuid` ON `chat_message_reactions` (`uuid`)");
                // chat_group_uuid is both the primary key and the foreign key, so a chat group has
                // at most one avatar row, and that row vanishes with the group. No index is
                // created, matching the empty index set expected in onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_group_avatars` (`chat_group_uuid` TEXT NOT NULL, `has_avatar` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`chat_group_uuid`), FOREIGN KEY(`chat_group_uuid`) REFERENCES `chat_groups`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // Each call record belongs to one user through users.uuid. Deleting the user
                // deletes the history, and changing a user's uuid rewrites user_uuid here through
                // ON UPDATE CASCADE. The three single-column indexes after it serve the foreign
                // key, the number and the start time separately.
                db.execSQL("CREATE TABLE IF NOT EXISTS `call_history` (`uuid` TEXT NOT NULL, `user_uuid` TEXT NOT NULL, `number` TEXT NOT NULL, `contact_name` TEXT, `sip_name` TEXT, `start` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`uuid`), FOREIGN KEY(`user_uuid`) REFERENCES `users`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_call_history_user_uuid` ON `call_history` (`user_uuid`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_call_history_number` ON `call_history` (`number`)");
                // The index on start lets time-range and newest-first queries avoid a full scan.
                // The index on number above serves lookups by dialled number.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_call_history_start` ON `call_history` (`start`)");
                // phone_books opens a four-level cascade chain: users, then phone_books, then
                // phone_book_contacts, then phone_book_contact_details. With foreign keys on,
                // deleting one users row removes that user's phone books, every contact in them
                // and every detail of those contacts. is_active is 0 when an insert omits it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `phone_books` (`user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `is_active` INTEGER NOT NULL DEFAULT 0, `synced_at` INTEGER, PRIMARY KEY(`uuid`), FOREIGN KEY(`user_uuid`) REFERENCES `users`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_phone_books_user_uuid` ON `phone_books` (`user_uuid`)");
                // The parent column is phone_books.uuid, that table's primary key, so it qualifies
                // as a foreign key target without an extra unique index. favourite is NOT NULL
                // with no default, so every insert must give it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `phone_book_contacts` (`uuid` TEXT NOT NULL, `phone_book_uuid` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `company_name` TEXT, `synced_at` INTEGER, `favourite` INTEGER NOT NULL, PRIMARY KEY(`uuid`), FOREIGN KEY(`phone_book_uuid`) REFERENCES `phone_books`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_phone_book_contacts_phone_book_uuid` ON `phone_book_contacts` (`phone_book_uuid`)");
                // Details reference phone_book_contacts.uuid. The value index after it speeds
                // searches by a stored detail value, such as finding which contact holds a given
                // number.
                db.execSQL("CREATE TABLE IF NOT EXISTS `phone_book_contact_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contact_uuid` TEXT NOT NULL, `type_id` INTEGER NOT NULL, `value` TEXT NOT NULL, `label` TEXT, `is_primary` INTEGER NOT NULL, FOREIGN KEY(`contact_uuid`) REFERENCES `phone_book_contacts`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_phone_book_contact_details_contact_uuid` ON `phone_book_contact_details` (`contact_uuid`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_phone_book_contact_details_value` ON `phone_book_contact_details` (`value`)");
                // Belongs to a user. supports_sms is 0 when not given. No separate user_uuid index
                // exists, because the composite unique index leads with user_uuid and SQLite can
                // use it for the foreign key lookups.
                db.execSQL("CREATE TABLE IF NOT EXISTS `caller_ids` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `display` TEXT NOT NULL, `name` TEXT, `supports_sms` INTEGER NOT NULL DEFAULT 0, `synced_at` INTEGER NOT NULL, FOREIGN KEY(`user_uuid`) REFERENCES `users`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_caller_ids_user_uuid_uuid` ON `caller_ids` (`user_uuid`, `uuid`)");
                // sounds, mailbox_menus and hunt_groups share one pattern. Each has an
                // AUTOINCREMENT id, a user_uuid foreign key to users with both cascades, and a
                // unique (user_uuid, uuid) index, so each uuid is stored at most once per user.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sounds` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `file_name` TEXT NOT NULL, `is_shared` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, FOREIGN KEY(`user_uuid`) REFERENCES `users`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sounds_user_uuid_uuid` ON `sounds` (`user_uuid`, `uuid`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `mailbox_menus` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `extension` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, FOREIGN KEY(`user_uuid`) REFERENCES `users`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_mailbox_menus_user_uuid_uuid` ON `mailbox_menus` (`user_uuid`, `uuid`)");
                // Same pattern as sounds, plus favourite, which is NOT NULL with no default. uuid
                // is unique only together with user_uuid, not on its own.
                db.execSQL("CREATE TABLE IF NOT EXISTS `hunt_groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `extension` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, `favourite` INTEGER NOT NULL, FOREIGN KEY(`user_uuid`) REFERENCES `users`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_hunt_groups_user_uuid_uuid` ON `hunt_groups` (`user_uuid`, `uuid`)");
                // The id primary key is declared last. Column order does not affect the layout
                // check, which compares columns by name. meeting_room_members refers to this local
                // id, not to uuid.
                db.execSQL("CREATE TABLE IF NOT EXISTS `meeting_rooms` (`user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `custom_url` TEXT, `description` TEXT, `password` TEXT, `is_open` INTEGER NOT NULL, `force_waiting_room` INTEGER NOT NULL, `force_password` INTEGER NOT NULL, `show_to_all` INTEGER NOT NULL, `mute_on_entry` INTEGER NOT NULL, `allow_muting` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`user_uuid`) REFERENCES `users`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_meeting_rooms_user_uuid_uuid` ON `meeting_rooms` (`user_uuid`, `uuid`)");
                // Cascades from meeting_rooms.id. The unique (room_id, member_uuid) index allows
                // each member once per room, and its leading room_id column also serves the
                // foreign key lookups.
                db.execSQL("CREATE TABLE IF NOT EXISTS `meeting_room_members` (`member_uuid` TEXT NOT NULL, `member_name` TEXT NOT NULL, `is_admin` INTEGER NOT NULL, `room_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`room_id`) REFERENCES `meeting_rooms`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_meeting_room_members_room_id_member_uuid` ON `meeting_room_members` (`room_id`, `member_uuid`)");
                // global_settings has no foreign key and no index. user_uuid is a plain column, so
                // rows survive deletion of the user and lookups scan the table. data_uuid and
                // data_boolean are both nullable.
                db.execSQL("CREATE TABLE IF NOT EXISTS `global_settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item_type` INTEGER NOT NULL, `data_uuid` TEXT, `data_boolean` INTEGER, `user_uuid` TEXT NOT NULL)");
                // departments has only its uuid primary key: no foreign key to users and no other
                // index.
                db.execSQL("CREATE TABLE IF NOT EXISTS `departments` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `user_uuid` TEXT NOT NULL, `synced_at` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                // References departments.uuid, which is that table's primary key. The uuid column
                // here has no unique constraint, so one uuid may be listed in several departments,
                // or twice in the same one.
                db.execSQL("CREATE TABLE IF NOT EXISTS `department_users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `department_uuid` TEXT NOT NULL, FOREIGN KEY(`department_uuid`) REFERENCES `departments`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_department_users_department_uuid` ON `department_users` (`department_uuid`)");
                // tenants has no foreign key. The unique index on uuid below is what allows
                // clients to reference tenants.uuid, which is not the primary key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tenants` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `prefix` INTEGER NOT NULL, `favourite` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tenants_uuid` ON `tenants` (`uuid`)");
                // clients cascade from tenants through tenant_uuid. A unique uuid index and a
                // plain tenant_uuid index follow, and the expected layout lists both, unique flags
                // included.
                db.execSQL("CREATE TABLE IF NOT EXISTS `clients` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `extension_number` INTEGER NOT NULL, `display_name` TEXT NOT NULL, `sip_name` TEXT NOT NULL, `avatar_key` TEXT, `can_chat` INTEGER, `synced_at` INTEGER NOT NULL, `tenant_uuid` TEXT NOT NULL, FOREIGN KEY(`tenant_uuid`) REFERENCES `tenants`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_clients_uuid` ON `clients` (`uuid`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_clients_tenant_uuid` ON `clients` (`tenant_uuid`)");
                // hunt_group_users has no foreign key, so its rows stay after the hunt group or
                // user they name is deleted. The pair (uuid, hunt_group_uuid) is unique; user_uuid
                // is not part of that index.
                db.execSQL("CREATE TABLE IF NOT EXISTS `hunt_group_users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `hunt_group_uuid` TEXT NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_hunt_group_users_uuid_hunt_group_uuid` ON `hunt_group_users` (`uuid`, `hunt_group_uuid`)");
                // room_master_table is Room's own bookkeeping table holding one identity-hash row.
                // It is not among the 29 entity tables, and the drop, clear and tracker lists
                // leave it out.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The row id is fixed, so INSERT OR REPLACE keeps exactly one row in
                // room_master_table however often this runs. The hash text written here must stay
                // identical to the first of the two strings passed to the RoomOpenHelper constructor after
                // this callback. Change both copies together or neither.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fcad0ab4bebb57d12b65b1f24b8885c5')");
            }

            // Room runs this when it has no migration path to version 26 and destructive fallback
            // is allowed, then runs createAllTables. Every stored row is lost. Indexes go with
            // their tables, and room_master_table is kept.
            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // IF EXISTS lets this run on a database where some of these tables are absent. The
                // list covers the same 29 tables as createAllTables.
                db.execSQL("DROP TABLE IF EXISTS `users`");
                // Parent tables such as users are dropped before their children. If foreign keys
                // are enforced at that moment, SQLite performs an implicit delete before each
                // drop, and the ON DELETE CASCADE clauses let it clear the child rows without a
                // constraint error.
                db.execSQL("DROP TABLE IF EXISTS `short_codes`");
                db.execSQL("DROP TABLE IF EXISTS `short_code_features`");
                db.execSQL("DROP TABLE IF EXISTS `contacts`");
                db.execSQL("DROP TABLE IF EXISTS `chat_groups`");
                db.execSQL("DROP TABLE IF EXISTS `chat_contacts`");
                db.execSQL("DROP TABLE IF EXISTS `chat_group_members`");
                db.execSQL("DROP TABLE IF EXISTS `chat_messages`");
                db.execSQL("DROP TABLE IF EXISTS `chat_message_delivery_receipts`");
                db.execSQL("DROP TABLE IF EXISTS `chat_message_read_receipts`");
                db.execSQL("DROP TABLE IF EXISTS `chat_message_files`");
                db.execSQL("DROP TABLE IF EXISTS `chat_message_reactions`");
                db.execSQL("DROP TABLE IF EXISTS `chat_group_avatars`");
                db.execSQL("DROP TABLE IF EXISTS `call_history`");
                db.execSQL("DROP TABLE IF EXISTS `phone_books`");
                db.execSQL("DROP TABLE IF EXISTS `phone_book_contacts`");
                db.execSQL("DROP TABLE IF EXISTS `phone_book_contact_details`");
                db.execSQL("DROP TABLE IF EXISTS `caller_ids`");
                db.execSQL("DROP TABLE IF EXISTS `sounds`");
                db.execSQL("DROP TABLE IF EXISTS `mailbox_menus`");
                db.execSQL("DROP TABLE IF EXISTS `hunt_groups`");
                db.execSQL("DROP TABLE IF EXISTS `meeting_rooms`");
                db.execSQL("DROP TABLE IF EXISTS `meeting_room_members`");
                db.execSQL("DROP TABLE IF EXISTS `global_settings`");
                db.execSQL("DROP TABLE IF EXISTS `departments`");
                db.execSQL("DROP TABLE IF EXISTS `department_users`");
                db.execSQL("DROP TABLE IF EXISTS `tenants`");
                db.execSQL("DROP TABLE IF EXISTS `clients`");
                db.execSQL("DROP TABLE IF EXISTS `hunt_group_users`");
                // mCallbacks is null when no callbacks were registered, hence the check before
                // iterating.
                List callbacks = AppDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                        callback.getClass();
                    }
                }
            }

            // Runs once, right after createAllTables on a brand-new database file and before
            // onOpen.
            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                List callbacks = AppDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                        callback.getClass();
                    }
                }
            }

            // Runs on every open, after any create or migration step and after validation has
            // passed.
            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // Stores the live connection in the base class so its other operations run against
                // this database.
                AppDatabase_Impl.this.mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                List callbacks = AppDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                        // Registered callbacks receive the database only after foreign keys are on
                        // and tracking is set up.
                        callback.onOpen(db);
                    }
                }
            }

            // Runs before Room applies migrations. It removes the sync triggers Room keeps for
            // full-text tables so that migrations can change those tables; no table here is
            // declared for full-text search.
            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Room calls this after createAllTables on a new database and after migrations on an
            // upgrade. For each table it builds the expected TableInfo and compares it with what
            // TableInfo.read finds. The first mismatch ends the check, so only that table is
            // reported even if later ones differ too. A false result makes Room stop opening and
            // throw with the message. Tables are checked in creation order.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // A column map keyed by name. Its capacity, 36, equals the column count of users
                // but only sizes the map. Each Column gives the name, SQL type, NOT NULL flag,
                // position in the primary key (0 when not part of it) and default text.
                HashMap columnsUsers = new HashMap(36);
                // id has primary key position 1, so it is the only key column of users.
                columnsUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                columnsUsers.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, (String) null, 1));
                columnsUsers.put("host", new TableInfo.Column("host", "TEXT", true, 0, (String) null, 1));
                columnsUsers.put("username", new TableInfo.Column("username", "TEXT", true, 0, (String) null, 1));
                columnsUsers.put("password", new TableInfo.Column("password", "TEXT", true, 0, (String) null, 1));
                columnsUsers.put("extension", new TableInfo.Column("extension", "TEXT", true, 0, (String) null, 1));
                columnsUsers.put("pickup", new TableInfo.Column("pickup", "INTEGER", true, 0, (String) null, 1));
                columnsUsers.put("listen", new TableInfo.Column("listen", "INTEGER", true, 0, (String) null, 1));
                columnsUsers.put("whisper", new TableInfo.Column("whisper", "INTEGER", true, 0, (String) null, 1));
                columnsUsers.put("barge", new TableInfo.Column("barge", "INTEGER", true, 0, (String) null, 1));
                columnsUsers.put("call_handling_enabled", new TableInfo.Column("call_handling_enabled", "INTEGER", true, 0, (String) null, 1));
                columnsUsers.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0, (String) null, 1));
                columnsUsers.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, (String) null, 1));
                columnsUsers.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, (String) null, 1));
                // The default must be the literal text from the CREATE statement, "0". A users
                // table whose is_app_signup has no default, or a different one, fails the check.
                columnsUsers.put("is_app_signup", new TableInfo.Column("is_app_signup", "INTEGER", true, 0, "0", 1));
                columnsUsers.put("account_name", new TableInfo.Column("account_name", "TEXT", true, 0, (String) null, 1));
                columnsUsers.put("device_uuid", new TableInfo.Column("device_uuid", "TEXT", true, 0, (String) null, 1));
                columnsUsers.put("global_recording", new TableInfo.Column("global_recording", "INTEGER", true, 0, (String) null, 1));
                columnsUsers.put("recording", new TableInfo.Column("recording", "INTEGER", true, 0, (String) null, 1));
                columnsUsers.put("mute_chat", new TableInfo.Column("mute_chat", "INTEGER", true, 0, (String) null, 1));
                columnsUsers.put("on_platform", new TableInfo.Column("on_platform", "INTEGER", true, 0, (String) null, 1));
                columnsUsers.put("cli_uuid", new TableInfo.Column("cli_uuid", "TEXT", false, 0, (String) null, 1));
                columnsUsers.put("show_cli", new TableInfo.Column("show_cli", "INTEGER", true, 0, (String) null, 1));
                columnsUsers.put("messaging_id_uuid", new TableInfo.Column("messaging_id_uuid", "TEXT", false, 0, (String) null, 1));
                columnsUsers.put("chat_enabled", new TableInfo.Column("chat_enabled", "INTEGER", true, 0, (String) null, 1));
                // From inclusive_seconds_remaining to the last entry, every column is expected
                // nullable, matching the CREATE statement where none of them carries NOT NULL.
                columnsUsers.put("inclusive_seconds_remaining", new TableInfo.Column("inclusive_seconds_remaining", "INTEGER", false, 0, (String) null, 1));
                columnsUsers.put("support_phone_number", new TableInfo.Column("support_phone_number", "TEXT", false, 0, (String) null, 1));
                columnsUsers.put("allow_aux_codes", new TableInfo.Column("allow_aux_codes", "INTEGER", false, 0, (String) null, 1));
                columnsUsers.put("allow_custom_aux_codes", new TableInfo.Column("allow_custom_aux_codes", "INTEGER", false, 0, (String) null, 1));
                columnsUsers.put("personal_mailbox", new TableInfo.Column("personal_mailbox", "TEXT", false, 0, (String) null, 1));
                columnsUsers.put("app_allow_conference", new TableInfo.Column("app_allow_conference", "INTEGER", false, 0, (String) null, 1));
                columnsUsers.put("app_allow_meet", new TableInfo.Column("app_allow_meet", "INTEGER", false, 0, (String) null, 1));
                columnsUsers.put("app_disable_dnd", new TableInfo.Column("app_disable_dnd", "INTEGER", false, 0, (String) null, 1));
                columnsUsers.put("app_hide_hunt_groups", new TableInfo.Column("app_hide_hunt_groups", "INTEGER", false, 0, (String) null, 1));
                columnsUsers.put("available_in_call_queues", new TableInfo.Column("available_in_call_queues", "INTEGER", false, 0, (String) null, 1));
                columnsUsers.put("can_add_friend", new TableInfo.Column("can_add_friend", "INTEGER", false, 0, (String) null, 1));
                // An empty set means users must have no foreign keys. If the stored table had one,
                // the sets would differ and validation would fail.
                HashSet foreignKeysUsers = new HashSet(0);
                HashSet indicesUsers = new HashSet(2);
                // Each Index gives a name, a unique flag, the column list and a sort order per
                // column. The column list, its order and the unique flag must all match the real
                // index.
                indicesUsers.add(new TableInfo.Index("index_users_uuid", true, Arrays.asList(new String[]{"uuid"}), Arrays.asList(new String[]{"ASC"})));
                // Column order counts: (username, host) is a different index from (host,
                // username), and only the former matches.
                indicesUsers.add(new TableInfo.Index("index_users_username_host", true, Arrays.asList(new String[]{"username", "host"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                TableInfo infoUsers = new TableInfo("users", columnsUsers, foreignKeysUsers, indicesUsers);
                TableInfo existingUsers = TableInfo.read(db, "users");
                // equals compares the table name, the column map, the foreign key set and the
                // index set. A difference in any of them returns a failing result.
                if (!infoUsers.equals(existingUsers)) {
                    // The message starts with "users(com.beldavio.android_app.data.users.User).",
                    // followed by " Expected:" and the expected layout, then " Found:" and the
                    // layout read from the database, each on its own line.
                    return new RoomOpenHelper.ValidationResult(false, "users(com.beldavio.android_app.data.users.User).\n Expected:\n" + infoUsers + "\n Found:\n" + existingUsers);
                }
                // short_codes expects three columns, no foreign keys and one unique composite
                // index. The same build, read and compare sequence repeats for each table below,
                // and each one returns early on a difference.
                HashMap columnsShortCodes = new HashMap(3);
                columnsShortCodes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                columnsShortCodes.put("user_uuid", new TableInfo.Column("user_uuid", "TEXT", true, 0, (String) null, 1));
                columnsShortCodes.put("short_code", new TableInfo.Column("short_code", "TEXT", true, 0, (String) null, 1));
                HashSet foreignKeysShortCodes = new HashSet(0);
                HashSet indicesShortCodes = new HashSet(1);
                indicesShortCodes.add(new TableInfo.Index("index_short_codes_user_uuid_short_code", true, Arrays.asList(new String[]{"user_uuid", "short_code"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                TableInfo infoShortCodes = new TableInfo("short_codes", columnsShortCodes, foreignKeysShortCodes, indicesShortCodes);
                TableInfo existingShortCodes = TableInfo.read(db, "short_codes");
                if (!infoShortCodes.equals(existingShortCodes)) {
                    // The text before the first period names the table and, in brackets, the
                    // entity class mapped to it. It only appears in the error, and the comparison
                    // does not use it.
                    return new RoomOpenHelper.ValidationResult(false, "short_codes(com.beldavio.android_app.data.short_codes.BaseShortCode).\n Expected:\n" + infoShortCodes + "\n Found:\n" + existingShortCodes);
                }
                HashMap columnsShortCodeFeatures = new HashMap(4);
                columnsShortCodeFeatures.put("feature_key", new TableInfo.Column("feature_key", "TEXT", false, 0, (String) null, 1));
                columnsShortCodeFeatures.put("feature_value", new TableInfo.Column("feature_value", "TEXT", false, 0, (String) null, 1));
                columnsShortCodeFeatures.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                columnsShortCodeFeatures.put("short_code_id", new TableInfo.Column("short_code_id", "INTEGER", true, 0, (String) null, 1));
                // Each ForeignKey gives the parent table, the ON DELETE action, the ON UPDATE
                // action, the child columns and the parent columns. Here both actions are CASCADE,
                // as in the REFERENCES clause.
                HashSet foreignKeysShortCodeFeatures = new HashSet(1);
                foreignKeysShortCodeFeatures.add(new TableInfo.ForeignKey("short_codes", "CASCADE", "CASCADE", Arrays.asList(new String[]{"short_code_id"}), Arrays.asList(new String[]{"id"})));
                HashSet indicesShortCodeFeatures = new HashSet(1);
                // Unique flag false: a plain index on the child column, not a uniqueness rule.
                indicesShortCodeFeatures.add(new TableInfo.Index("index_short_code_features_short_code_id", false, Arrays.asList(new String[]{"short_code_id"}), Arrays.asList(new String[]{"ASC"})));
                TableInfo infoShortCodeFeatures = new TableInfo("short_code_features", columnsShortCodeFeatures, foreignKeysShortCodeFeatures, indicesShortCodeFeatures);
                TableInfo existingShortCodeFeatures = TableInfo.read(db, "short_code_features");
                if (!infoShortCodeFeatures.equals(existingShortCodeFeatures)) {
                    return new RoomOpenHelper.ValidationResult(false, "short_code_features(com.beldavio.android_app.data.short_codes.ShortCodeFeature).\n Expected:\n" + infoShortCodeFeatures + "\n Found:\n" + existingShortCodeFeatures);
                }
                // contacts expects 13 columns, no foreign keys and one unique (user_uuid, uuid)
                // index. extension is expected as INTEGER here, while users expects TEXT for its
                // own extension column.
                HashMap columnsContacts = new HashMap(13);
                columnsContacts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                columnsContacts.put("user_uuid", new TableInfo.Column("user_uuid", "TEXT", true, 0, (String) null, 1));
                columnsContacts.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, (String) null, 1));
                columnsContacts.put("name", new TableInfo.Column("name", "TEXT", true, 0, (String) null, 1));
                columnsContacts.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 0, (String) null, 1));
                columnsContacts.put("extension", new TableInfo.Column("extension", "INTEGER", true, 0, (String) null, 1));
                // The expected default for avatar is the text "NULL", exactly as written in
                // DEFAULT NULL. A stored table whose avatar has no default clause would not match.
                columnsContacts.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, "NULL", 1));
                columnsContacts.put("be_picked_up", new TableInfo.Column("be_picked_up", "INTEGER", true, 0, (String) null, 1));
                columnsContacts.put("be_listened", new TableInfo.Column("be_listened", "INTEGER", true, 0, (String) null, 1));
                columnsContacts.put("be_whispered", new TableInfo.Column("be_whispered", "INTEGER", true, 0, (String) null, 1));
                columnsContacts.put("be_barged", new TableInfo.Column("be_barged", "INTEGER", true, 0, (String) null, 1));
                columnsContacts.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0, (String) null, 1));
                columnsContacts.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0, (String) null, 1));
                HashSet foreignKeysContacts = new HashSet(0);
                HashSet indicesContacts = new HashSet(1);
                indicesContacts.add(new TableInfo.Index("index_contacts_user_uuid_uuid", true, Arrays.asList(new String[]{"user_uuid", "uuid"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                TableInfo infoContacts = new TableInfo("contacts", columnsContacts, foreignKeysContacts, indicesContacts);
                TableInfo existingContacts = TableInfo.read(db, "contacts");
                if (!infoContacts.equals(existingContacts)) {
                    return new RoomOpenHelper.ValidationResult(false, "contacts(com.beldavio.android_app.data.contacts.Contact).\n Expected:\n" + infoContacts + "\n Found:\n" + existingContacts);
                }
                // chat_groups expects 23 columns. created_at expects the default text
                // CURRENT_TIMESTAMP, and six flag columns expect "1" or "0". These defaults must
                // survive any migration that rebuilds the table, or validation fails.
                HashMap columnsChatGroups = new HashMap(23);
                columnsChatGroups.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, (String) null, 1));
                columnsChatGroups.put("user_uuid", new TableInfo.Column("user_uuid", "TEXT", true, 0, (String) null, 1));
                columnsChatGroups.put("type", new TableInfo.Column("type", "TEXT", true, 0, (String) null, 1));
                columnsChatGroups.put("name", new TableInfo.Column("name", "TEXT", false, 0, (String) null, 1));
                columnsChatGroups.put("description", new TableInfo.Column("description", "TEXT", false, 0, (String) null, 1));
                columnsChatGroups.put("created_by", new TableInfo.Column("created_by", "TEXT", false, 0, (String) null, 1));
                columnsChatGroups.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
                columnsChatGroups.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, (String) null, 1));
                columnsChatGroups.put("is_private", new TableInfo.Column("is_private", "INTEGER", true, 0, "1", 1));
                columnsChatGroups.put("is_joined", new TableInfo.Column("is_joined", "INTEGER", true, 0, "1", 1));
                columnsChatGroups.put("is_muted", new TableInfo.Column("is_muted", "INTEGER", true, 0, "0", 1));
                columnsChatGroups.put("is_pinned", new TableInfo.Column("is_pinned", "INTEGER", true, 0, "0", 1));
                columnsChatGroups.put("is_marked_unread", new TableInfo.Column("is_marked_unread", "INTEGER", true, 0, "0", 1));
                columnsChatGroups.put("integration_type", new TableInfo.Column("integration_type", "TEXT", false, 0, (String) null, 1));
                columnsChatGroups.put("integration_number", new TableInfo.Column("integration_number", "TEXT", false, 0, (String) null, 1));
                columnsChatGroups.put("is_archived", new TableInfo.Column("is_archived", "INTEGER", true, 0, "0", 1));
                columnsChatGroups.put("last_message_uuid", new TableInfo.Column("last_message_uuid", "TEXT", false, 0, (String) null, 1));
                columnsChatGroups.put("last_message", new TableInfo.Column("last_message", "TEXT", false, 0, (String) null, 1));
                columnsChatGroups.put("last_message_at", new TableInfo.Column("last_message_at", "INTEGER", false, 0, (String) null, 1));
                columnsChatGroups.put("last_message_from", new TableInfo.Column("last_message_from", "TEXT", false, 0, (String) null, 1));
                columnsChatGroups.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", false, 0, (String) null, 1));
                columnsChatGroups.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", false, 0, (String) null, 1));
                columnsChatGroups.put("notification_at", new TableInfo.Column("notification_at", "INTEGER", false, 0, (String) null, 1));
                HashSet foreignKeysChatGroups = new HashSet(0);
                HashSet indicesChatGroups = new HashSet(1);
                indicesChatGroups.add(new TableInfo.Index("index_chat_groups_uuid", true, Arrays.asList(new String[]{"uuid"}), Arrays.asList(new String[]{"ASC"})));
                TableInfo infoChatGroups = new TableInfo("chat_groups", columnsChatGroups, foreignKeysChatGroups, indicesChatGroups);
                TableInfo existingChatGroups = TableInfo.read(db, "chat_groups");
                if (!infoChatGroups.equals(existingChatGroups)) {
                    return new RoomOpenHelper.ValidationResult(false, "chat_groups(com.beldavio.android_app.data.chat.ChatGroup).\n Expected:\n" + infoChatGroups + "\n Found:\n" + existingChatGroups);
                }
                // chat_contacts expects defaults "NULL" for avatar, "1" for active and "0" for
                // internal, mirroring its CREATE statement.
                HashMap columnsChatContacts = new HashMap(8);
                columnsChatContacts.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, (String) null, 1));
                columnsChatContacts.put("user_uuid", new TableInfo.Column("user_uuid", "TEXT", true, 0, (String) null, 1));
                columnsChatContacts.put("name", new TableInfo.Column("name", "TEXT", false, 0, (String) null, 1));
                columnsChatContacts.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, "NULL", 1));
                columnsChatContacts.put("active", new TableInfo.Column("active", "INTEGER", true, 0, "1", 1));
                columnsChatContacts.put("internal", new TableInfo.Column("internal", "INTEGER", true, 0, "0", 1));
                columnsChatContacts.put("extension", new TableInfo.Column("extension", "INTEGER", false, 0, (String) null, 1));
                columnsChatContacts.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, (String) null, 1));
                HashSet foreignKeysChatContacts = new HashSet(0);
                HashSet indicesChatContacts = new HashSet(1);
                indicesChatContacts.add(new TableInfo.Index("index_chat_contacts_uuid", true, Arrays.asList(new String[]{"uuid"}), Arrays.asList(new String[]{"ASC"})));
                TableInfo infoChatContacts = new TableInfo("chat_contacts", columnsChatContacts, foreignKeysChatContacts, indicesChatContacts);
                TableInfo existingChatContacts = TableInfo.read(db, "chat_contacts");
                if (!infoChatContacts.equals(existingChatContacts)) {
                    return new RoomOpenHelper.ValidationResult(false, "chat_contacts(com.beldavio.android_app.data.chat.ChatContact).\n Expected:\n" + infoChatContacts + "\n Found:\n" + existingChatContacts);
                }
                // This table has a composite primary key: chat_group_uuid is at position 1 and
                // member_uuid at position 2, matching PRIMARY KEY(`chat_group_uuid`,
                // `member_uuid`). Swapping the positions would describe a different key and fail
                // the check.
                HashMap columnsChatGroupMembers = new HashMap(5);
                columnsChatGroupMembers.put("chat_group_uuid", new TableInfo.Column("chat_group_uuid", "TEXT", true, 1, (String) null, 1));
                columnsChatGroupMembers.put("member_uuid", new TableInfo.Column("member_uuid", "TEXT", true, 2, (String) null, 1));
                columnsChatGroupMembers.put("joined_at", new TableInfo.Column("joined_at", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
                columnsChatGroupMembers.put("invited_by", new TableInfo.Column("invited_by", "TEXT", false, 0, (String) null, 1));
                columnsChatGroupMembers.put("external", new TableInfo.Column("external", "INTEGER", true, 0, (String) null, 1));
                HashSet foreignKeysChatGroupMembers = new HashSet(1);
                foreignKeysChatGroupMembers.add(new TableInfo.ForeignKey("chat_groups", "CASCADE", "CASCADE", Arrays.asList(new String[]{"chat_group_uuid"}), Arrays.asList(new String[]{"uuid"})));
                // Two non-unique indexes are expected. Both must exist in the real table, and any
                // extra index there would also make the sets differ.
                HashSet indicesChatGroupMembers = new HashSet(2);
                indicesChatGroupMembers.add(new TableInfo.Index("index_chat_group_members_chat_group_uuid", false, Arrays.asList(new String[]{"chat_group_uuid"}), Arrays.asList(new String[]{"ASC"})));
                indicesChatGroupMembers.add(new TableInfo.Index("index_chat_group_members_member_uuid", false, Arrays.asList(new String[]{"member_uuid"}), Arrays.asList(new String[]{"ASC"})));
                TableInfo infoChatGroupMembers = new TableInfo("chat_group_members", columnsChatGroupMembers, foreignKeysChatGroupMembers, indicesChatGroupMembers);
                TableInfo existingChatGroupMembers = TableInfo.read(db, "chat_group_members");
                if (!infoChatGroupMembers.equals(existingChatGroupMembers)) {
                    return new RoomOpenHelper.ValidationResult(false, "chat_group_members(com.beldavio.android_app.data.chat.ChatGroupMember).\n Expected:\n" + infoChatGroupMembers + "\n Found:\n" + existingChatGroupMembers);
                }
                // The keyword-named columns from and to appear here under their bare names; only
                // SQL text needs the backticks.
                HashMap columnsChatMessages = new HashMap(11);
                columnsChatMessages.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, (String) null, 1));
                columnsChatMessages.put("chat_group_uuid", new TableInfo.Column("chat_group_uuid", "TEXT", true, 0, (String) null, 1));
                columnsChatMessages.put("from", new TableInfo.Column("from", "TEXT", true, 0, (String) null, 1));
                columnsChatMessages.put("to", new TableInfo.Column("to", "TEXT", true, 0, (String) null, 1));
                columnsChatMessages.put("to_type", new TableInfo.Column("to_type", "TEXT", true, 0, (String) null, 1));
                columnsChatMessages.put("content", new TableInfo.Column("content", "TEXT", true, 0, (String) null, 1));
                columnsChatMessages.put("time", new TableInfo.Column("time", "INTEGER", true, 0, (String) null, 1));
                columnsChatMessages.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, (String) null, 1));
                columnsChatMessages.put("deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, (String) null, 1));
                columnsChatMessages.put("reply_to", new TableInfo.Column("reply_to", "TEXT", false, 0, (String) null, 1));
                columnsChatMessages.put("reply_count", new TableInfo.Column("reply_count", "INTEGER", true, 0, (String) null, 1));
                HashSet foreignKeysChatMessages = new HashSet(1);
                foreignKeysChatMessages.add(new TableInfo.ForeignKey("chat_groups", "CASCADE", "CASCADE", Arrays.asList(new String[]{"chat_group_uuid"}), Arrays.asList(new String[]{"uuid"})));
                // Both the foreign key index and the unique uuid index are expected, mirroring the
                // two CREATE INDEX statements for chat_messages.
                HashSet indicesChatMessages = new HashSet(2);
                indicesChatMessages.add(new TableInfo.Index("index_chat_messages_chat_group_uuid", false, Arrays.asList(new String[]{"chat_group_uuid"}), Arrays.asList(new String[]{"ASC"})));
                indicesChatMessages.add(new TableInfo.Index("index_chat_messages_uuid", true, Arrays.asList(new String[]{"uuid"}), Arrays.asList(new String[]{"ASC"})));
                TableInfo infoChatMessages = new TableInfo("chat_messages", columnsChatMessages, foreignKeysChatMessages, indicesChatMessages);
                TableInfo existingChatMessages = TableInfo.read(db, "chat_messages");
                if (!infoChatMessages.equals(existingChatMessages)) {
                    return new RoomOpenHelper.ValidationResult(false, "chat_messages(com.beldavio.android_app.data.chat.messages.ChatMessage).\n Expected:\n" + infoChatMessages + "\n Found:\n" + existingChatMessages);
                }
                // The delivery-receipt and read-receipt blocks are identical apart from table and
                // index names, so a column added to one table needs its own entry in that table's
                // block.
                HashMap columnsDeliveryReceipts = new HashMap(4);
                columnsDeliveryReceipts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                columnsDeliveryReceipts.put("chat_message_uuid", new TableInfo.Column("chat_message_uuid", "TEXT", true, 0, (String) null, 1));
                columnsDeliveryReceipts.put("contact_uuid", new TableInfo.Column("contact_uuid", "TEXT", true, 0, (String) null, 1));
                columnsDeliveryReceipts.put("time", new TableInfo.Column("time", "INTEGER", true, 0, (String) null, 1));
                HashSet foreignKeysDeliveryReceipts = new HashSet(1);
                foreignKeysDeliveryReceipts.add(new TableInfo.ForeignKey("chat_messages", "CASCADE", "CASCADE", Arrays.asList(new String[]{"chat_message_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesDeliveryReceipts = new HashSet(1);
                indicesDeliveryReceipts.add(new TableInfo.Index("index_chat_message_delivery_receipts_chat_message_uuid_contact_uuid", true, Arrays.asList(new String[]{"chat_message_uuid", "contact_uuid"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                TableInfo infoDeliveryReceipts = new TableInfo("chat_message_delivery_receipts", columnsDeliveryReceipts, foreignKeysDeliveryReceipts, indicesDeliveryReceipts);
                TableInfo existingDeliveryReceipts = TableInfo.read(db, "chat_message_delivery_receipts");
                if (!infoDeliveryReceipts.equals(existingDeliveryReceipts)) {
                    return new RoomOpenHelper.ValidationResult(false, "chat_message_delivery_receipts(com.beldavio.android_app.data.chat.messages.ChatMessageDeliveryReceipt).\n Expected:\n" + infoDeliveryReceipts + "\n Found:\n" + existingDeliveryReceipts);
                }
                HashMap columnsReadReceipts = new HashMap(4);
                columnsReadReceipts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                columnsReadReceipts.put("chat_message_uuid", new TableInfo.Column("chat_message_uuid", "TEXT", true, 0, (String) null, 1));
                columnsReadReceipts.put("contact_uuid", new TableInfo.Column("contact_uuid", "TEXT", true, 0, (String) null, 1));
                columnsReadReceipts.put("time", new TableInfo.Column("time", "INTEGER", true, 0, (String) null, 1));
                HashSet foreignKeysReadReceipts = new HashSet(1);
                foreignKeysReadReceipts.add(new TableInfo.ForeignKey("chat_messages", "CASCADE", "CASCADE", Arrays.asList(new String[]{"chat_message_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesReadReceipts = new HashSet(1);
                indicesReadReceipts.add(new TableInfo.Index("index_chat_message_read_receipts_chat_message_uuid_contact_uuid", true, Arrays.asList(new String[]{"chat_message_uuid", "contact_uuid"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                TableInfo infoReadReceipts = new TableInfo("chat_message_read_receipts", columnsReadReceipts, foreignKeysReadReceipts, indicesReadReceipts);
                TableInfo existingReadReceipts = TableInfo.read(db, "chat_message_read_receipts");
                if (!infoReadReceipts.equals(existingReadReceipts)) {
                    return new RoomOpenHelper.ValidationResult(false, "chat_message_read_receipts(com.beldavio.android_app.data.chat.messages.ChatMessageReadReceipt).\n Expected:\n" + infoReadReceipts + "\n Found:\n" + existingReadReceipts);
                }
                // chat_message_files expects eight columns, with index stored under its bare name.
                // The backticks in the CREATE statement are only for parsing.
                HashMap columnsChatMessageFiles = new HashMap(8);
                columnsChatMessageFiles.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, (String) null, 1));
                columnsChatMessageFiles.put("chat_message_uuid", new TableInfo.Column("chat_message_uuid", "TEXT", true, 0, (String) null, 1));
                columnsChatMessageFiles.put("index", new TableInfo.Column("index", "INTEGER", true, 0, (String) null, 1));
                columnsChatMessageFiles.put("name", new TableInfo.Column("name", "TEXT", false, 0, (String) null, 1));
                columnsChatMessageFiles.put("content_type", new TableInfo.Column("content_type", "TEXT", false, 0, (String) null, 1));
                columnsChatMessageFiles.put("size", new TableInfo.Column("size", "INTEGER", true, 0, (String) null, 1));
                columnsChatMessageFiles.put("metadata", new TableInfo.Column("metadata", "TEXT", false, 0, (String) null, 1));
                columnsChatMessageFiles.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, (String) null, 1));
                HashSet foreignKeysChatMessageFiles = new HashSet(1);
                foreignKeysChatMessageFiles.add(new TableInfo.ForeignKey("chat_messages", "CASCADE", "CASCADE", Arrays.asList(new String[]{"chat_message_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesChatMessageFiles = new HashSet(2);
                indicesChatMessageFiles.add(new TableInfo.Index("index_chat_message_files_chat_message_uuid", false, Arrays.asList(new String[]{"chat_message_uuid"}), Arrays.asList(new String[]{"ASC"})));
                indicesChatMessageFiles.add(new TableInfo.Index("index_chat_message_files_uuid", true, Arrays.asList(new String[]{"uuid"}), Arrays.asList(new String[]{"ASC"})));
                TableInfo infoChatMessageFiles = new TableInfo("chat_message_files", columnsChatMessageFiles, foreignKeysChatMessageFiles, indicesChatMessageFiles);
                TableInfo existingChatMessageFiles = TableInfo.read(db, "chat_message_files");
                if (!infoChatMessageFiles.equals(existingChatMessageFiles)) {
                    return new RoomOpenHelper.ValidationResult(false, "chat_message_files(com.beldavio.android_app.data.chat.messages.ChatMessageFile).\n Expected:\n" + infoChatMessageFiles + "\n Found:\n" + existingChatMessageFiles);
                }
                // Reactions expect a non-unique index on chat_message_uuid and a unique one on
                // uuid, with no index on the contact column.
                HashMap columnsChatMessageReactions = new HashMap(5);
                columnsChatMessageReactions.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, (String) null, 1));
                columnsChatMessageReactions.put("chat_message_uuid", new TableInfo.Column("chat_message_uuid", "TEXT", true, 0, (String) null, 1));
                columnsChatMessageReactions.put("chat_contact_uuid", new TableInfo.Column("chat_contact_uuid", "TEXT", true, 0, (String) null, 1));
                columnsChatMessageReactions.put("content", new TableInfo.Column("content", "TEXT", true, 0, (String) null, 1));
                columnsChatMessageReactions.put("time", new TableInfo.Column("time", "INTEGER", true, 0, (String) null, 1));
                HashSet foreignKeysChatMessageReactions = new HashSet(1);
                foreignKeysChatMessageReactions.add(new TableInfo.ForeignKey("chat_messages", "CASCADE", "CASCADE", Arrays.asList(new String[]{"chat_message_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesChatMessageReactions = new HashSet(2);
                indicesChatMessageReactions.add(new TableInfo.Index("index_chat_message_reactions_chat_message_uuid", false, Arrays.asList(new String[]{"chat_message_uuid"}), Arrays.asList(new String[]{"ASC"})));
                indicesChatMessageReactions.add(new TableInfo.Index("index_chat_message_reactions_uuid", true, Arrays.asList(new String[]{"uuid"}), Arrays.asList(new String[]{"ASC"})));
                TableInfo infoChatMessageReactions = new TableInfo("chat_message_reactions", columnsChatMessageReactions, foreignKeysChatMessageReactions, indicesChatMessageReactions);
                TableInfo existingChatMessageReactions = TableInfo.read(db, "chat_message_reactions");
                if (!infoChatMessageReactions.equals(existingChatMessageReactions)) {
                    return new RoomOpenHelper.ValidationResult(false, "chat_message_reactions(com.beldavio.android_app.data.chat.messages.ChatMessageReaction).\n Expected:\n" + infoChatMessageReactions + "\n Found:\n" + existingChatMessageReactions);
                }
                // chat_group_avatars expects chat_group_uuid as both primary key and foreign key
                // column.
                HashMap columnsChatGroupAvatars = new HashMap(3);
                columnsChatGroupAvatars.put("chat_group_uuid", new TableInfo.Column("chat_group_uuid", "TEXT", true, 1, (String) null, 1));
                columnsChatGroupAvatars.put("has_avatar", new TableInfo.Column("has_avatar", "INTEGER", true, 0, (String) null, 1));
                columnsChatGroupAvatars.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, (String) null, 1));
                HashSet foreignKeysChatGroupAvatars = new HashSet(1);
                foreignKeysChatGroupAvatars.add(new TableInfo.ForeignKey("chat_groups", "CASCADE", "CASCADE", Arrays.asList(new String[]{"chat_group_uuid"}), Arrays.asList(new String[]{"uuid"})));
                // An empty index set: chat_group_avatars must have no index of its own. An index
                // added by a migration would make this table fail.
                HashSet indicesChatGroupAvatars = new HashSet(0);
                TableInfo infoChatGroupAvatars = new TableInfo("chat_group_avatars", columnsChatGroupAvatars, foreignKeysChatGroupAvatars, indicesChatGroupAvatars);
                TableInfo existingChatGroupAvatars = TableInfo.read(db, "chat_group_avatars");
                if (!infoChatGroupAvatars.equals(existingChatGroupAvatars)) {
                    return new RoomOpenHelper.ValidationResult(false, "chat_group_avatars(com.beldavio.android_app.data.chat.ChatGroupAvatar).\n Expected:\n" + infoChatGroupAvatars + "\n Found:\n" + existingChatGroupAvatars);
                }
                // call_history expects three non-unique single-column indexes and a foreign key to
                // users.uuid, matching the statements after its CREATE TABLE.
                HashMap columnsCallHistory = new HashMap(8);
                columnsCallHistory.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, (String) null, 1));
                columnsCallHistory.put("user_uuid", new TableInfo.Column("user_uuid", "TEXT", true, 0, (String) null, 1));
                columnsCallHistory.put("number", new TableInfo.Column("number", "TEXT", true, 0, (String) null, 1));
                columnsCallHistory.put("contact_name", new TableInfo.Column("contact_name", "TEXT", false, 0, (String) null, 1));
                columnsCallHistory.put("sip_name", new TableInfo.Column("sip_name", "TEXT", false, 0, (String) null, 1));
                columnsCallHistory.put("start", new TableInfo.Column("start", "INTEGER", true, 0, (String) null, 1));
                columnsCallHistory.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, (String) null, 1));
                columnsCallHistory.put("type", new TableInfo.Column("type", "INTEGER", true, 0, (String) null, 1));
                HashSet foreignKeysCallHistory = new HashSet(1);
                foreignKeysCallHistory.add(new TableInfo.ForeignKey("users", "CASCADE", "CASCADE", Arrays.asList(new String[]{"user_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesCallHistory = new HashSet(3);
                indicesCallHistory.add(new TableInfo.Index("index_call_history_user_uuid", false, Arrays.asList(new String[]{"user_uuid"}), Arrays.asList(new String[]{"ASC"})));
                indicesCallHistory.add(new TableInfo.Index("index_call_history_number", false, Arrays.asList(new String[]{"number"}), Arrays.asList(new String[]{"ASC"})));
                indicesCallHistory.add(new TableInfo.Index("index_call_history_start", false, Arrays.asList(new String[]{"start"}), Arrays.asList(new String[]{"ASC"})));
                TableInfo infoCallHistory = new TableInfo("call_history", columnsCallHistory, foreignKeysCallHistory, indicesCallHistory);
                TableInfo existingCallHistory = TableInfo.read(db, "call_history");
                if (!infoCallHistory.equals(existingCallHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "call_history(com.beldavio.android_app.data.calls.CallHistory).\n Expected:\n" + infoCallHistory + "\n Found:\n" + existingCallHistory);
                }
                // phone_books marks uuid as the key with position 1 even though user_uuid is put
                // first; the position number, not the put order, decides the key.
                HashMap columnsPhoneBooks = new HashMap(5);
                columnsPhoneBooks.put("user_uuid", new TableInfo.Column("user_uuid", "TEXT", true, 0, (String) null, 1));
                columnsPhoneBooks.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, (String) null, 1));
                columnsPhoneBooks.put("name", new TableInfo.Column("name", "TEXT", true, 0, (String) null, 1));
                columnsPhoneBooks.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, "0", 1));
                columnsPhoneBooks.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", false, 0, (String) null, 1));
                HashSet foreignKeysPhoneBooks = new HashSet(1);
                foreignKeysPhoneBooks.add(new TableInfo.ForeignKey("users", "CASCADE", "CASCADE", Arrays.asList(new String[]{"user_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesPhoneBooks = new HashSet(1);
                indicesPhoneBooks.add(new TableInfo.Index("index_phone_books_user_uuid", false, Arrays.asList(new String[]{"user_uuid"}), Arrays.asList(new String[]{"ASC"})));
                TableInfo infoPhoneBooks = new TableInfo("phone_books", columnsPhoneBooks, foreignKeysPhoneBooks, indicesPhoneBooks);
                TableInfo existingPhoneBooks = TableInfo.read(db, "phone_books");
                if (!infoPhoneBooks.equals(existingPhoneBooks)) {
                    return new RoomOpenHelper.ValidationResult(false, "phone_books(com.beldavio.android_app.data.phone_books.PhoneBook).\n Expected:\n" + infoPhoneBooks + "\n Found:\n" + existingPhoneBooks);
                }
                // phone_book_contacts expects the foreign key on phone_book_uuid and favourite as
                // NOT NULL.
                HashMap columnsPhoneBookContacts = new HashMap(7);
                columnsPhoneBookContacts.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, (String) null, 1));
                columnsPhoneBookContacts.put("phone_book_uuid", new TableInfo.Column("phone_book_uuid", "TEXT", true, 0, (String) null, 1));
                columnsPhoneBookContacts.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, (String) null, 1));
                columnsPhoneBookContacts.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, (String) null, 1));
                columnsPhoneBookContacts.put("company_name", new TableInfo.Column("company_name", "TEXT", false, 0, (String) null, 1));
                columnsPhoneBookContacts.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", false, 0, (String) null, 1));
                columnsPhoneBookContacts.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0, (String) null, 1));
                HashSet foreignKeysPhoneBookContacts = new HashSet(1);
                foreignKeysPhoneBookContacts.add(new TableInfo.ForeignKey("phone_books", "CASCADE", "CASCADE", Arrays.asList(new String[]{"phone_book_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesPhoneBookContacts = new HashSet(1);
                indicesPhoneBookContacts.add(new TableInfo.Index("index_phone_book_contacts_phone_book_uuid", false, Arrays.asList(new String[]{"phone_book_uuid"}), Arrays.asList(new String[]{"ASC"})));
                TableInfo infoPhoneBookContacts = new TableInfo("phone_book_contacts", columnsPhoneBookContacts, foreignKeysPhoneBookContacts, indicesPhoneBookContacts);
                TableInfo existingPhoneBookContacts = TableInfo.read(db, "phone_book_contacts");
                if (!infoPhoneBookContacts.equals(existingPhoneBookContacts)) {
                    return new RoomOpenHelper.ValidationResult(false, "phone_book_contacts(com.beldavio.android_app.data.phone_books.PhoneBookContact).\n Expected:\n" + infoPhoneBookContacts + "\n Found:\n" + existingPhoneBookContacts);
                }
                // Contact details expect two non-unique indexes, one on the foreign key column and
                // one on value.
                HashMap columnsContactDetails = new HashMap(6);
                columnsContactDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                columnsContactDetails.put("contact_uuid", new TableInfo.Column("contact_uuid", "TEXT", true, 0, (String) null, 1));
                columnsContactDetails.put("type_id", new TableInfo.Column("type_id", "INTEGER", true, 0, (String) null, 1));
                columnsContactDetails.put("value", new TableInfo.Column("value", "TEXT", true, 0, (String) null, 1));
                columnsContactDetails.put("label", new TableInfo.Column("label", "TEXT", false, 0, (String) null, 1));
                columnsContactDetails.put("is_primary", new TableInfo.Column("is_primary", "INTEGER", true, 0, (String) null, 1));
                HashSet foreignKeysContactDetails = new HashSet(1);
                foreignKeysContactDetails.add(new TableInfo.ForeignKey("phone_book_contacts", "CASCADE", "CASCADE", Arrays.asList(new String[]{"contact_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesContactDetails = new HashSet(2);
                indicesContactDetails.add(new TableInfo.Index("index_phone_book_contact_details_contact_uuid", false, Arrays.asList(new String[]{"contact_uuid"}), Arrays.asList(new String[]{"ASC"})));
                indicesContactDetails.add(new TableInfo.Index("index_phone_book_contact_details_value", false, Arrays.asList(new String[]{"value"}), Arrays.asList(new String[]{"ASC"})));
                TableInfo infoContactDetails = new TableInfo("phone_book_contact_details", columnsContactDetails, foreignKeysContactDetails, indicesContactDetails);
                TableInfo existingContactDetails = TableInfo.read(db, "phone_book_contact_details");
                if (!infoContactDetails.equals(existingContactDetails)) {
                    return new RoomOpenHelper.ValidationResult(false, "phone_book_contact_details(com.beldavio.android_app.data.phone_books.PhoneBookContactDetail).\n Expected:\n" + infoContactDetails + "\n Found:\n" + existingContactDetails);
                }
                // caller_ids expects supports_sms with default "0", matching DEFAULT 0 in its
                // table.
                HashMap columnsCallerIds = new HashMap(7);
                columnsCallerIds.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                columnsCallerIds.put("user_uuid", new TableInfo.Column("user_uuid", "TEXT", true, 0, (String) null, 1));
                columnsCallerIds.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, (String) null, 1));
                columnsCallerIds.put("display", new TableInfo.Column("display", "TEXT", true, 0, (String) null, 1));
                columnsCallerIds.put("name", new TableInfo.Column("name", "TEXT", false, 0, (String) null, 1));
                columnsCallerIds.put("supports_sms", new TableInfo.Column("supports_sms", "INTEGER", true, 0, "0", 1));
                columnsCallerIds.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0, (String) null, 1));
                HashSet foreignKeysCallerIds = new HashSet(1);
                foreignKeysCallerIds.add(new TableInfo.ForeignKey("users", "CASCADE", "CASCADE", Arrays.asList(new String[]{"user_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesCallerIds = new HashSet(1);
                indicesCallerIds.add(new TableInfo.Index("index_caller_ids_user_uuid_uuid", true, Arrays.asList(new String[]{"user_uuid", "uuid"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                TableInfo infoCallerIds = new TableInfo("caller_ids", columnsCallerIds, foreignKeysCallerIds, indicesCallerIds);
                TableInfo existingCallerIds = TableInfo.read(db, "caller_ids");
                if (!infoCallerIds.equals(existingCallerIds)) {
                    return new RoomOpenHelper.ValidationResult(false, "caller_ids(com.beldavio.android_app.data.caller_ids.CallerId).\n Expected:\n" + infoCallerIds + "\n Found:\n" + existingCallerIds);
                }
                // sounds, mailbox_menus and hunt_groups below are checked with the same column,
                // foreign key and unique-pair shapes as their CREATE statements.
                HashMap columnsSounds = new HashMap(7);
                columnsSounds.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                columnsSounds.put("user_uuid", new TableInfo.Column("user_uuid", "TEXT", true, 0, (String) null, 1));
                columnsSounds.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, (String) null, 1));
                columnsSounds.put("name", new TableInfo.Column("name", "TEXT", true, 0, (String) null, 1));
                columnsSounds.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, (String) null, 1));
                columnsSounds.put("is_shared", new TableInfo.Column("is_shared", "INTEGER", true, 0, (String) null, 1));
                columnsSounds.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0, (String) null, 1));
                HashSet foreignKeysSounds = new HashSet(1);
                foreignKeysSounds.add(new TableInfo.ForeignKey("users", "CASCADE", "CASCADE", Arrays.asList(new String[]{"user_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesSounds = new HashSet(1);
                indicesSounds.add(new TableInfo.Index("index_sounds_user_uuid_uuid", true, Arrays.asList(new String[]{"user_uuid", "uuid"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                TableInfo infoSounds = new TableInfo("sounds", columnsSounds, foreignKeysSounds, indicesSounds);
                TableInfo existingSounds = TableInfo.read(db, "sounds");
                if (!infoSounds.equals(existingSounds)) {
                    return new RoomOpenHelper.ValidationResult(false, "sounds(com.beldavio.android_app.data.sounds.Sound).\n Expected:\n" + infoSounds + "\n Found:\n" + existingSounds);
                }
                HashMap columnsMailboxMenus = new HashMap(6);
                columnsMailboxMenus.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                columnsMailboxMenus.put("user_uuid", new TableInfo.Column("user_uuid", "TEXT", true, 0, (String) null, 1));
                columnsMailboxMenus.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, (String) null, 1));
                columnsMailboxMenus.put("name", new TableInfo.Column("name", "TEXT", true, 0, (String) null, 1));
                columnsMailboxMenus.put("extension", new TableInfo.Column("extension", "INTEGER", true, 0, (String) null, 1));
                columnsMailboxMenus.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0, (String) null, 1));
                HashSet foreignKeysMailboxMenus = new HashSet(1);
                foreignKeysMailboxMenus.add(new TableInfo.ForeignKey("users", "CASCADE", "CASCADE", Arrays.asList(new String[]{"user_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesMailboxMenus = new HashSet(1);
                indicesMailboxMenus.add(new TableInfo.Index("index_mailbox_menus_user_uuid_uuid", true, Arrays.asList(new String[]{"user_uuid", "uuid"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                TableInfo infoMailboxMenus = new TableInfo("mailbox_menus", columnsMailboxMenus, foreignKeysMailboxMenus, indicesMailboxMenus);
                TableInfo existingMailboxMenus = TableInfo.read(db, "mailbox_menus");
                if (!infoMailboxMenus.equals(existingMailboxMenus)) {
                    return new RoomOpenHelper.ValidationResult(false, "mailbox_menus(com.beldavio.android_app.data.mailboxes.MailboxMenu).\n Expected:\n" + infoMailboxMenus + "\n Found:\n" + existingMailboxMenus);
                }
                HashMap columnsHuntGroups = new HashMap(7);
                columnsHuntGroups.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                columnsHuntGroups.put("user_uuid", new TableInfo.Column("user_uuid", "TEXT", true, 0, (String) null, 1));
                columnsHuntGroups.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, (String) null, 1));
                columnsHuntGroups.put("name", new TableInfo.Column("name", "TEXT", true, 0, (String) null, 1));
                columnsHuntGroups.put("extension", new TableInfo.Column("extension", "INTEGER", true, 0, (String) null, 1));
                columnsHuntGroups.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0, (String) null, 1));
                columnsHuntGroups.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0, (String) null, 1));
                HashSet foreignKeysHuntGroups = new HashSet(1);
                foreignKeysHuntGroups.add(new TableInfo.ForeignKey("users", "CASCADE", "CASCADE", Arrays.asList(new String[]{"user_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesHuntGroups = new HashSet(1);
                indicesHuntGroups.add(new TableInfo.Index("index_hunt_groups_user_uuid_uuid", true, Arrays.asList(new String[]{"user_uuid", "uuid"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                TableInfo infoHuntGroups = new TableInfo("hunt_groups", columnsHuntGroups, foreignKeysHuntGroups, indicesHuntGroups);
                TableInfo existingHuntGroups = TableInfo.read(db, "hunt_groups");
                if (!infoHuntGroups.equals(existingHuntGroups)) {
                    return new RoomOpenHelper.ValidationResult(false, "hunt_groups(com.beldavio.android_app.data.hunt_groups.GaldeRia).\n Expected:\n" + infoHuntGroups + "\n Found:\n" + existingHuntGroups);
                }
                // meeting_rooms expects 14 columns, three of them nullable TEXT: custom_url,
                // description and password.
                HashMap columnsMeetingRooms = new HashMap(14);
                columnsMeetingRooms.put("user_uuid", new TableInfo.Column("user_uuid", "TEXT", true, 0, (String) null, 1));
                columnsMeetingRooms.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, (String) null, 1));
                columnsMeetingRooms.put("name", new TableInfo.Column("name", "TEXT", true, 0, (String) null, 1));
                columnsMeetingRooms.put("custom_url", new TableInfo.Column("custom_url", "TEXT", false, 0, (String) null, 1));
                columnsMeetingRooms.put("description", new TableInfo.Column("description", "TEXT", false, 0, (String) null, 1));
                columnsMeetingRooms.put("password", new TableInfo.Column("password", "TEXT", false, 0, (String) null, 1));
                columnsMeetingRooms.put("is_open", new TableInfo.Column("is_open", "INTEGER", true, 0, (String) null, 1));
                columnsMeetingRooms.put("force_waiting_room", new TableInfo.Column("force_waiting_room", "INTEGER", true, 0, (String) null, 1));
                columnsMeetingRooms.put("force_password", new TableInfo.Column("force_password", "INTEGER", true, 0, (String) null, 1));
                columnsMeetingRooms.put("show_to_all", new TableInfo.Column("show_to_all", "INTEGER", true, 0, (String) null, 1));
                columnsMeetingRooms.put("mute_on_entry", new TableInfo.Column("mute_on_entry", "INTEGER", true, 0, (String) null, 1));
                columnsMeetingRooms.put("allow_muting", new TableInfo.Column("allow_muting", "INTEGER", true, 0, (String) null, 1));
                columnsMeetingRooms.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0, (String) null, 1));
                // id is expected as the primary key (position 1) even though it is put last,
                // matching its place in the CREATE statement.
                columnsMeetingRooms.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                HashSet foreignKeysMeetingRooms = new HashSet(1);
                foreignKeysMeetingRooms.add(new TableInfo.ForeignKey("users", "CASCADE", "CASCADE", Arrays.asList(new String[]{"user_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesMeetingRooms = new HashSet(1);
                indicesMeetingRooms.add(new TableInfo.Index("index_meeting_rooms_user_uuid_uuid", true, Arrays.asList(new String[]{"user_uuid", "uuid"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                TableInfo infoMeetingRooms = new TableInfo("meeting_rooms", columnsMeetingRooms, foreignKeysMeetingRooms, indicesMeetingRooms);
                TableInfo existingMeetingRooms = TableInfo.read(db, "meeting_rooms");
                if (!infoMeetingRooms.equals(existingMeetingRooms)) {
                    return new RoomOpenHelper.ValidationResult(false, "meeting_rooms(com.beldavio.android_app.data.meet.MeetingRoom).\n Expected:\n" + infoMeetingRooms + "\n Found:\n" + existingMeetingRooms);
                }
                HashMap columnsMeetingRoomMembers = new HashMap(5);
                columnsMeetingRoomMembers.put("member_uuid", new TableInfo.Column("member_uuid", "TEXT", true, 0, (String) null, 1));
                columnsMeetingRoomMembers.put("member_name", new TableInfo.Column("member_name", "TEXT", true, 0, (String) null, 1));
                columnsMeetingRoomMembers.put("is_admin", new TableInfo.Column("is_admin", "INTEGER", true, 0, (String) null, 1));
                columnsMeetingRoomMembers.put("room_id", new TableInfo.Column("room_id", "INTEGER", true, 0, (String) null, 1));
                columnsMeetingRoomMembers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                HashSet foreignKeysMeetingRoomMembers = new HashSet(1);
                // This foreign key points at meeting_rooms.id rather than uuid, so it must match
                // REFERENCES `meeting_rooms`(`id`).
                foreignKeysMeetingRoomMembers.add(new TableInfo.ForeignKey("meeting_rooms", "CASCADE", "CASCADE", Arrays.asList(new String[]{"room_id"}), Arrays.asList(new String[]{"id"})));
                HashSet indicesMeetingRoomMembers = new HashSet(1);
                indicesMeetingRoomMembers.add(new TableInfo.Index("index_meeting_room_members_room_id_member_uuid", true, Arrays.asList(new String[]{"room_id", "member_uuid"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                TableInfo infoMeetingRoomMembers = new TableInfo("meeting_room_members", columnsMeetingRoomMembers, foreignKeysMeetingRoomMembers, indicesMeetingRoomMembers);
                TableInfo existingMeetingRoomMembers = TableInfo.read(db, "meeting_room_members");
                if (!infoMeetingRoomMembers.equals(existingMeetingRoomMembers)) {
                    return new RoomOpenHelper.ValidationResult(false, "meeting_room_members(com.beldavio.android_app.data.meet.MeetingRoomMember).\n Expected:\n" + infoMeetingRoomMembers + "\n Found:\n" + existingMeetingRoomMembers);
                }
                HashMap columnsGlobalSettings = new HashMap(5);
                columnsGlobalSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                columnsGlobalSettings.put("item_type", new TableInfo.Column("item_type", "INTEGER", true, 0, (String) null, 1));
                columnsGlobalSettings.put("data_uuid", new TableInfo.Column("data_uuid", "TEXT", false, 0, (String) null, 1));
                columnsGlobalSettings.put("data_boolean", new TableInfo.Column("data_boolean", "INTEGER", false, 0, (String) null, 1));
                columnsGlobalSettings.put("user_uuid", new TableInfo.Column("user_uuid", "TEXT", true, 0, (String) null, 1));
                // Neither foreign keys nor indexes are expected for global_settings, matching its
                // bare CREATE statement.
                HashSet foreignKeysGlobalSettings = new HashSet(0);
                HashSet indicesGlobalSettings = new HashSet(0);
                TableInfo infoGlobalSettings = new TableInfo("global_settings", columnsGlobalSettings, foreignKeysGlobalSettings, indicesGlobalSettings);
                TableInfo existingGlobalSettings = TableInfo.read(db, "global_settings");
                if (!infoGlobalSettings.equals(existingGlobalSettings)) {
                    return new RoomOpenHelper.ValidationResult(false, "global_settings(com.beldavio.android_app.data.globalSettings.GlobalSetting).\n Expected:\n" + infoGlobalSettings + "\n Found:\n" + existingGlobalSettings);
                }
                // departments expects four NOT NULL columns besides its uuid key, and no foreign
                // keys or indexes.
                HashMap columnsDepartments = new HashMap(5);
                columnsDepartments.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, (String) null, 1));
                columnsDepartments.put("name", new TableInfo.Column("name", "TEXT", true, 0, (String) null, 1));
                columnsDepartments.put("description", new TableInfo.Column("description", "TEXT", true, 0, (String) null, 1));
                columnsDepartments.put("user_uuid", new TableInfo.Column("user_uuid", "TEXT", true, 0, (String) null, 1));
                columnsDepartments.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0, (String) null, 1));
                HashSet foreignKeysDepartments = new HashSet(0);
                HashSet indicesDepartments = new HashSet(0);
                TableInfo infoDepartments = new TableInfo("departments", columnsDepartments, foreignKeysDepartments, indicesDepartments);
                TableInfo existingDepartments = TableInfo.read(db, "departments");
                if (!infoDepartments.equals(existingDepartments)) {
                    return new RoomOpenHelper.ValidationResult(false, "departments(com.beldavio.android_app.data.departments.Department).\n Expected:\n" + infoDepartments + "\n Found:\n" + existingDepartments);
                }
                HashMap columnsDepartmentUsers = new HashMap(3);
                columnsDepartmentUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                columnsDepartmentUsers.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, (String) null, 1));
                columnsDepartmentUsers.put("department_uuid", new TableInfo.Column("department_uuid", "TEXT", true, 0, (String) null, 1));
                HashSet foreignKeysDepartmentUsers = new HashSet(1);
                // department_users expects a cascade from departments through department_uuid.
                foreignKeysDepartmentUsers.add(new TableInfo.ForeignKey("departments", "CASCADE", "CASCADE", Arrays.asList(new String[]{"department_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesDepartmentUsers = new HashSet(1);
                indicesDepartmentUsers.add(new TableInfo.Index("index_department_users_department_uuid", false, Arrays.asList(new String[]{"department_uuid"}), Arrays.asList(new String[]{"ASC"})));
                TableInfo infoDepartmentUsers = new TableInfo("department_users", columnsDepartmentUsers, foreignKeysDepartmentUsers, indicesDepartmentUsers);
                TableInfo existingDepartmentUsers = TableInfo.read(db, "department_users");
                if (!infoDepartmentUsers.equals(existingDepartmentUsers)) {
                    return new RoomOpenHelper.ValidationResult(false, "department_users(com.beldavio.android_app.data.departments.DepartmentUser).\n Expected:\n" + infoDepartmentUsers + "\n Found:\n" + existingDepartmentUsers);
                }
                HashMap columnsTenants = new HashMap(6);
                columnsTenants.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                columnsTenants.put("user_uuid", new TableInfo.Column("user_uuid", "TEXT", true, 0, (String) null, 1));
                columnsTenants.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, (String) null, 1));
                columnsTenants.put("name", new TableInfo.Column("name", "TEXT", true, 0, (String) null, 1));
                columnsTenants.put("prefix", new TableInfo.Column("prefix", "INTEGER", true, 0, (String) null, 1));
                columnsTenants.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0, (String) null, 1));
                HashSet foreignKeysTenants = new HashSet(0);
                HashSet indicesTenants = new HashSet(1);
                // The unique uuid index on tenants is part of the expected layout. It is also the
                // parent key for the clients foreign key checked next.
                indicesTenants.add(new TableInfo.Index("index_tenants_uuid", true, Arrays.asList(new String[]{"uuid"}), Arrays.asList(new String[]{"ASC"})));
                TableInfo infoTenants = new TableInfo("tenants", columnsTenants, foreignKeysTenants, indicesTenants);
                TableInfo existingTenants = TableInfo.read(db, "tenants");
                if (!infoTenants.equals(existingTenants)) {
                    return new RoomOpenHelper.ValidationResult(false, "tenants(com.beldavio.android_app.data.tenants.Tenant).\n Expected:\n" + infoTenants + "\n Found:\n" + existingTenants);
                }
                HashMap columnsClients = new HashMap(9);
                columnsClients.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                columnsClients.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, (String) null, 1));
                columnsClients.put("extension_number", new TableInfo.Column("extension_number", "INTEGER", true, 0, (String) null, 1));
                columnsClients.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, (String) null, 1));
                columnsClients.put("sip_name", new TableInfo.Column("sip_name", "TEXT", true, 0, (String) null, 1));
                columnsClients.put("avatar_key", new TableInfo.Column("avatar_key", "TEXT", false, 0, (String) null, 1));
                columnsClients.put("can_chat", new TableInfo.Column("can_chat", "INTEGER", false, 0, (String) null, 1));
                columnsClients.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0, (String) null, 1));
                columnsClients.put("tenant_uuid", new TableInfo.Column("tenant_uuid", "TEXT", true, 0, (String) null, 1));
                HashSet foreignKeysClients = new HashSet(1);
                foreignKeysClients.add(new TableInfo.ForeignKey("tenants", "CASCADE", "CASCADE", Arrays.asList(new String[]{"tenant_uuid"}), Arrays.asList(new String[]{"uuid"})));
                // clients expects two indexes, one unique on uuid and one plain on tenant_uuid.
                HashSet indicesClients = new HashSet(2);
                indicesClients.add(new TableInfo.Index("index_clients_uuid", true, Arrays.asList(new String[]{"uuid"}), Arrays.asList(new String[]{"ASC"})));
                indicesClients.add(new TableInfo.Index("index_clients_tenant_uuid", false, Arrays.asList(new String[]{"tenant_uuid"}), Arrays.asList(new String[]{"ASC"})));
                TableInfo infoClients = new TableInfo("clients", columnsClients, foreignKeysClients, indicesClients);
                TableInfo existingClients = TableInfo.read(db, "clients");
                if (!infoClients.equals(existingClients)) {
                    return new RoomOpenHelper.ValidationResult(false, "clients(com.beldavio.android_app.data.tenants.Client).\n Expected:\n" + infoClients + "\n Found:\n" + existingClients);
                }
                HashMap columnsGaldeRiaUsers = new HashMap(4);
                columnsGaldeRiaUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                columnsGaldeRiaUsers.put("user_uuid", new TableInfo.Column("user_uuid", "TEXT", true, 0, (String) null, 1));
                columnsGaldeRiaUsers.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, (String) null, 1));
                columnsGaldeRiaUsers.put("hunt_group_uuid", new TableInfo.Column("hunt_group_uuid", "TEXT", true, 0, (String) null, 1));
                // No foreign keys are expected for hunt_group_users; the unique pair index is its
                // only expected index.
                HashSet foreignKeysGaldeRiaUsers = new HashSet(0);
                HashSet indicesGaldeRiaUsers = new HashSet(1);
                indicesGaldeRiaUsers.add(new TableInfo.Index("index_hunt_group_users_uuid_hunt_group_uuid", true, Arrays.asList(new String[]{"uuid", "hunt_group_uuid"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                TableInfo infoGaldeRiaUsers = new TableInfo("hunt_group_users", columnsGaldeRiaUsers, foreignKeysGaldeRiaUsers, indicesGaldeRiaUsers);
                TableInfo existingGaldeRiaUsers = TableInfo.read(db, "hunt_group_users");
                if (!infoGaldeRiaUsers.equals(existingGaldeRiaUsers)) {
                    return new RoomOpenHelper.ValidationResult(false, "hunt_group_users(com.beldavio.android_app.data.hunt_groups.GaldeRiaUsers).\n Expected:\n" + infoGaldeRiaUsers + "\n Found:\n" + existingGaldeRiaUsers);
                }
                // Reached only when all 29 comparisons matched; a passing result carries no
                // message.
                return new RoomOpenHelper.ValidationResult(true, (String) null);
            }
        }, "fcad0ab4bebb57d12b65b1f24b8885c5", "ba94c59cef90dc9e3774908e063b9852");
        // The helper configuration takes the database name from the Room configuration, where null
        // gives an in-memory database. It uses openHelper as its callback, so SQLite open events
        // reach the delegate above.
        Context context = configuration.context;
        SupportSQLiteOpenHelper.Configuration helperConfiguration = new SupportSQLiteOpenHelper.Configuration(context, configuration.name, openHelper, false, false);
        // The factory from the configuration builds the concrete helper. Changing the factory
        // changes how SQLite is opened, but not the create, validate and open logic above.
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    /**
     * Lists the same 29 tables, in the same order, as the CREATE, DROP and DELETE lists. A new
     * table has to be added to all four and to the checks in onValidateSchema. Both maps passed along are empty.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The shadow-table map links full-text tables to their content tables, and the view map
        // links views to their base tables.
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // Observers can only watch names in this list, and the tracker rejects an observer for a
        // table it does not know. Each name must match its CREATE TABLE name exactly.
        return new InvalidationTracker(this, shadowTables, viewTables, "users", "short_codes", "short_code_features", "contacts", "chat_groups", "chat_contacts", "chat_group_members", "chat_messages", "chat_message_delivery_receipts", "chat_message_read_receipts", "chat_message_files", "chat_message_reactions", "chat_group_avatars", "call_history", "phone_books", "phone_book_contacts", "phone_book_contact_details", "caller_ids", "sounds", "mailbox_menus", "hunt_groups", "meeting_rooms", "meeting_room_members", "global_settings", "departments", "department_users", "tenants", "clients", "hunt_group_users");
    }

    /**
     * No automatic migrations are supplied, so reaching version 26 from an older schema depends on
     * migrations or destructive fallback given in the configuration.
     */
    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList();
    }

    /**
     * Empty because no auto migrations exist that could need a spec class.
     */
    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    /**
     * Room uses this map to check that the type converters each DAO needs were supplied. Each of
     * the 15 DAO types maps to an empty list, so none needs a provided converter. The keys are the
     * types the getters return, not the concrete classes.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap daoTypeConverters = new HashMap();
        daoTypeConverters.put(UserDao.class, Collections.emptyList());
        daoTypeConverters.put(ContactDao.class, Collections.emptyList());
        daoTypeConverters.put(CallHistoryDao.class, Collections.emptyList());
        daoTypeConverters.put(ShortCodeDao.class, Collections.emptyList());
        daoTypeConverters.put(BatchSyncer.class, Collections.emptyList());
        daoTypeConverters.put(RecordDao.class, Collections.emptyList());
        daoTypeConverters.put(PhoneBookDao.class, Collections.emptyList());
        daoTypeConverters.put(SyncRepository.class, Collections.emptyList());
        daoTypeConverters.put(SoundDao.class, Collections.emptyList());
        daoTypeConverters.put(ChatMessageDao.class, Collections.emptyList());
        daoTypeConverters.put(GaldeRiaDao.class, Collections.emptyList());
        daoTypeConverters.put(MeetingDao.class, Collections.emptyList());
        daoTypeConverters.put(SettingsDataSource.class, Collections.emptyList());
        daoTypeConverters.put(DepartmentDao.class, Collections.emptyList());
        daoTypeConverters.put(TenantDao.class, Collections.emptyList());
        return daoTypeConverters;
    }

    /**
     * Double-checked lazy creation. The unlocked read returns quickly once the DAO exists.
     * Otherwise the lock is taken and the field tested again, because another thread may have
     * built it between the two checks. Example: two threads both see null; one builds
     * CallHistoryDao2 inside the lock, and the other then finds it set and returns the same
     * object.
     */
    @Override
    public final CallHistoryDao getCallHistoryDao() {
        if (this.callHistoryDao != null) {
            return this.callHistoryDao;
        }
        CallHistoryDao2 impl;
        // Every getter locks on this same object. A slow DAO constructor therefore delays the
        // first use of other DAOs too, but once a DAO is built its getter never takes the lock
        // again.
        synchronized (this) {
            if (this.callHistoryDao == null) {
                // Constructed with this database so its queries run through it. It is built at
                // most once for each database object.
                this.callHistoryDao = new CallHistoryDao2(this);
            }
            // Read back inside the lock, so the returned value is the stored one, whichever thread
            // created it.
            impl = this.callHistoryDao;
        }
        return impl;
    }

    /**
     * Same locking as getCallHistoryDao. It creates CallerIdDaoImpl on first use and returns it as
     * SyncRepository.
     */
    @Override
    public final SyncRepository getCallerIdDao() {
        if (this.callerIdDao != null) {
            return this.callerIdDao;
        }
        CallerIdDaoImpl impl;
        synchronized (this) {
            if (this.callerIdDao == null) {
                this.callerIdDao = new CallerIdDaoImpl(this);
            }
            impl = this.callerIdDao;
        }
        return impl;
    }

    /**
     * Creates the single ChatDao object that getChatMessageDao also returns; whichever of the two
     * getters runs first builds it.
     */
    @Override
    public final RecordDao getChatGroupDao() {
        if (this.chatDao != null) {
            return this.chatDao;
        }
        ChatDao impl;
        synchronized (this) {
            if (this.chatDao == null) {
                this.chatDao = new ChatDao(this);
            }
            impl = this.chatDao;
        }
        return impl;
    }

    /**
     * Lazily creates ChatContactDaoImpl with the same double check and returns it as BatchSyncer.
     */
    @Override
    public final BatchSyncer getChatContactDao() {
        if (this.chatContactDao != null) {
            return this.chatContactDao;
        }
        ChatContactDaoImpl impl;
        synchronized (this) {
            if (this.chatContactDao == null) {
                this.chatContactDao = new ChatContactDaoImpl(this);
            }
            impl = this.chatContactDao;
        }
        return impl;
    }

    /**
     * Lazily creates ContactDao2 under the shared lock and returns it as ContactDao.
     */
    @Override
    public final ContactDao getContactDao() {
        if (this.contactDao != null) {
            return this.contactDao;
        }
        ContactDao2 impl;
        synchronized (this) {
            if (this.contactDao == null) {
                this.contactDao = new ContactDao2(this);
            }
            impl = this.contactDao;
        }
        return impl;
    }

    /**
     * Lazily creates DepartmentDaoImpl under the shared lock and returns it as DepartmentDao.
     */
    @Override
    public final DepartmentDao getDepartmentDao() {
        if (this.departmentDao != null) {
            return this.departmentDao;
        }
        DepartmentDaoImpl impl;
        synchronized (this) {
            if (this.departmentDao == null) {
                this.departmentDao = new DepartmentDaoImpl(this);
            }
            impl = this.departmentDao;
        }
        return impl;
    }

    /**
     * Lazily creates GlobalSettingDaoImpl and returns it as SettingsDataSource.
     */
    @Override
    public final SettingsDataSource getGlobalSettingDao() {
        if (this.globalSettingDao != null) {
            return this.globalSettingDao;
        }
        GlobalSettingDaoImpl impl;
        synchronized (this) {
            if (this.globalSettingDao == null) {
                this.globalSettingDao = new GlobalSettingDaoImpl(this);
            }
            impl = this.globalSettingDao;
        }
        return impl;
    }

    /**
     * Lazily creates GaldeRiaDao2 and returns it as GaldeRiaDao.
     */
    @Override
    public final GaldeRiaDao getGaldeRiaDao() {
        if (this.galdeRiaDao != null) {
            return this.galdeRiaDao;
        }
        GaldeRiaDao2 impl;
        synchronized (this) {
            if (this.galdeRiaDao == null) {
                this.galdeRiaDao = new GaldeRiaDao2(this);
            }
            impl = this.galdeRiaDao;
        }
        return impl;
    }

    /**
     * Lazily creates MailboxMenuDaoImpl and returns it as ChatMessageDao.
     */
    @Override
    public final ChatMessageDao getMailboxMenuDao() {
        if (this.mailboxMenuDao != null) {
            return this.mailboxMenuDao;
        }
        MailboxMenuDaoImpl impl;
        synchronized (this) {
            if (this.mailboxMenuDao == null) {
                this.mailboxMenuDao = new MailboxMenuDaoImpl(this);
            }
            impl = this.mailboxMenuDao;
        }
        return impl;
    }

    /**
     * Lazily creates MeetingDaoImpl and returns it as MeetingDao.
     */
    @Override
    public final MeetingDao getMeetingRoomDao() {
        if (this.meetingRoomDao != null) {
            return this.meetingRoomDao;
        }
        MeetingDaoImpl impl;
        synchronized (this) {
            if (this.meetingRoomDao == null) {
                this.meetingRoomDao = new MeetingDaoImpl(this);
            }
            impl = this.meetingRoomDao;
        }
        return impl;
    }

    /**
     * Lazily creates PhoneBookDaoImpl and returns it as PhoneBookDao.
     */
    @Override
    public final PhoneBookDao getPhoneBookDao() {
        if (this.phoneBookDao != null) {
            return this.phoneBookDao;
        }
        PhoneBookDaoImpl impl;
        synchronized (this) {
            if (this.phoneBookDao == null) {
                this.phoneBookDao = new PhoneBookDaoImpl(this);
            }
            impl = this.phoneBookDao;
        }
        return impl;
    }

    /**
     * Lazily creates ShortCodeDaoImpl and returns it as ShortCodeDao.
     */
    @Override
    public final ShortCodeDao getShortCodeDao() {
        if (this.shortCodeDao != null) {
            return this.shortCodeDao;
        }
        ShortCodeDaoImpl impl;
        synchronized (this) {
            if (this.shortCodeDao == null) {
                this.shortCodeDao = new ShortCodeDaoImpl(this);
            }
            impl = this.shortCodeDao;
        }
        return impl;
    }

    /**
     * Lazily creates SoundDaoImpl and returns it as SoundDao.
     */
    @Override
    public final SoundDao getSoundDao() {
        if (this.soundDao != null) {
            return this.soundDao;
        }
        SoundDaoImpl impl;
        synchronized (this) {
            if (this.soundDao == null) {
                this.soundDao = new SoundDaoImpl(this);
            }
            impl = this.soundDao;
        }
        return impl;
    }

    /**
     * Creates the single TenantClientDao object that getClientDao also returns; whichever of the
     * two runs first builds it.
     */
    @Override
    public final TenantDao getTenantDao() {
        if (this.tenantDao != null) {
            return this.tenantDao;
        }
        TenantClientDao impl;
        synchronized (this) {
            if (this.tenantDao == null) {
                this.tenantDao = new TenantClientDao(this);
            }
            impl = this.tenantDao;
        }
        return impl;
    }

    /**
     * Calls getChatGroupDao rather than reading chatDao directly, so it also builds the object on
     * first use.
     */
    @Override
    public final RecordDao getChatMessageDao() {
        // Chat messages are kept by the same DAO as chat groups, so this hands out that instance.
        return getChatGroupDao();
    }

    /**
     * Calls getTenantDao rather than reading tenantDao directly, so the shared object is created
     * here if it does not exist yet.
     */
    @Override
    public final TenantDao getClientDao() {
        // Clients are kept by the tenants DAO, so this hands out that instance.
        return getTenantDao();
    }

    /**
     * Lazily creates UserDao2 under the shared lock and returns it as UserDao.
     */
    @Override
    public final UserDao getUserDao() {
        if (this.userDao != null) {
            return this.userDao;
        }
        UserDao2 impl;
        synchronized (this) {
            if (this.userDao == null) {
                this.userDao = new UserDao2(this);
            }
            impl = this.userDao;
        }
        return impl;
    }

    /**
     * Deletes every row of the 29 tables in one transaction, then compacts the file. The tables,
     * their indexes and room_master_table remain.
     */
    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread unless the configuration allows main-thread
        // queries.
        assertNotMainThread();
        SupportSQLiteDatabase database = getOpenHelper().getWritableDatabase();
        try {
            // Room's own beginTransaction is used so the invalidation tracker stays in step with
            // this transaction.
            beginTransaction();
            database.execSQL("PRAGMA defer_foreign_keys = TRUE");
            database.execSQL("DELETE FROM `users`");
            database.execSQL("DELETE FROM `short_codes`");
            database.execSQL("DELETE FROM `short_code_features`");
            database.execSQL("DELETE FROM `contacts`");
            database.execSQL("DELETE FROM `chat_groups`");
            database.execSQL("DELETE FROM `chat_contacts`");
            database.execSQL("DELETE FROM `chat_group_members`");
            database.execSQL("DELETE FROM `chat_messages`");
            database.execSQL("DELETE FROM `chat_message_delivery_receipts`");
            database.execSQL("DELETE FROM `chat_message_read_receipts`");
            database.execSQL("DELETE FROM `chat_message_files`");
            database.execSQL("DELETE FROM `chat_message_reactions`");
            database.execSQL("DELETE FROM `chat_group_avatars`");
            database.execSQL("DELETE FROM `call_history`");
            database.execSQL("DELETE FROM `phone_books`");
            database.execSQL("DELETE FROM `phone_book_contacts`");
            database.execSQL("DELETE FROM `phone_book_contact_details`");
            database.execSQL("DELETE FROM `caller_ids`");
            database.execSQL("DELETE FROM `sounds`");
            database.execSQL("DELETE FROM `mailbox_menus`");
            database.execSQL("DELETE FROM `hunt_groups`");
            database.execSQL("DELETE FROM `meeting_rooms`");
            database.execSQL("DELETE FROM `meeting_room_members`");
            database.execSQL("DELETE FROM `global_settings`");
            database.execSQL("DELETE FROM `departments`");
            database.execSQL("DELETE FROM `department_users`");
            database.execSQL("DELETE FROM `tenants`");
            database.execSQL("DELETE FROM `clients`");
            database.execSQL("DELETE FROM `hunt_group_users`");
            // Success is marked only after all 29 deletes. If any of them throws, endTransaction
            // rolls back and no table is left half cleared.
            setTransactionSuccessful();
        } finally {
            // Runs in finally, so the transaction is closed even on failure; the checkpoint and
            // VACUUM below still run before the exception propagates.
            endTransaction();
            // A full WAL checkpoint copies logged pages back into the main database file. The
            // returned cursor holds nothing needed here and is closed at once.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // Reclaim space only when no transaction is still open.
            if (!database.inTransaction()) {
                // SQLite refuses VACUUM inside a transaction. It rebuilds the file and gives the
                // pages freed by the deletes back to the file system.
                database.execSQL("VACUUM");
            }
        }
    }
}
