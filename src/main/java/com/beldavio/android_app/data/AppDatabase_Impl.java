package com.beldavio.android_app.data;

import I3.s_2;
import I3.v_2;

import K3.d_2;

import android.content.Context;

import callerids.CallerIdDao;
import callerids.CallerIdDaoImpl;

import app.calls.CallHistoryDao;
import calls.CallHistoryDaoImpl;

import app.chat.db.ChatDao;
import chat.ChatDaoImpl;
import app.mailbox.db.ChatMessageDao;
import chat.ChatMessageDaoImpl;

import app.contacts.ContactDao;
import contacts.ContactDaoImpl;

import app.department.DepartmentDao;
import app.department.DepartmentDaoImpl;

import globalsettings.GlobalSettingDao;
import globalsettings.GlobalSettingDaoImpl;

import app.galderia.GaldeRiaDao;
import app.data.hunt_groups.GaldeRiaDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.selection.h0_2;

import mailboxes.MailboxMenuDao;
import app.mailbox.db.MailboxMenuDaoImpl;

import meet.MeetingRoomDao;
import meet.MeetingRoomDaoImpl;

import app.phonebook.PhoneBookDao;
import app.phonebook.PhoneBookDaoImpl;

import app.data.users.ShortCodeDao;
import shortcodes.ShortCodeDaoImpl;

import app.data.contacts.SoundDao;
import app.data.contacts.SoundDaoImpl;

import app.data.tenants.TenantDao;
import tenants.TenantDaoImpl;

import app.data.users2.UserDao;
import app.data.users.UserDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * All fifteen DAO fields are volatile because each getter reads them without holding the lock.
     * With a plain field, another thread could see the reference before the DAO's own fields are
     * fully written.
     */
    public volatile UserDaoImpl userDao;
    public volatile ContactDaoImpl contactDao;
    public volatile CallHistoryDaoImpl callHistoryDao;
    public volatile ShortCodeDaoImpl shortCodeDao;
    public volatile ChatMessageDaoImpl chatMessageDao;
    public volatile ChatDaoImpl chatDao;
    public volatile PhoneBookDaoImpl phoneBookDao;
    public volatile CallerIdDaoImpl callerIdDao;
    public volatile SoundDaoImpl soundDao;
    public volatile MailboxMenuDaoImpl mailboxMenuDao;
    public volatile GaldeRiaDaoImpl galdeRiaDao;
    public volatile MeetingRoomDaoImpl meetingRoomDao;
    public volatile GlobalSettingDaoImpl globalSettingDao;
    public volatile DepartmentDaoImpl departmentDao;
    public volatile TenantDaoImpl tenantDao;

    @Override
    public final M3.c_2 g(I3.g_2 configuration) {
        // Schema version 26; creates, drops and validates every table against the expected layout.
        v_2 openHelper = new v_2(configuration, new v_2.a_2(26) {
            // Runs CREATE statements for all 29 tables and their indexes. Because of IF NOT
            // EXISTS, a table that is already present keeps whatever layout it has, and only the
            // comparisons in f reveal a difference. Each parent table is created ahead of the
            // tables that reference it.
            @Override
            public final void a(N3.c_2 db) {
                // The (username, host) pair is unique, so one login per host gives one row.
                // is_app_signup is the only column in this table with a DEFAULT.
                db.v("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `host` TEXT NOT NULL, `username` TEXT NOT NULL, `password` TEXT NOT NULL, `extension` TEXT NOT NULL, `pickup` INTEGER NOT NULL, `listen` INTEGER NOT NULL, `whisper` INTEGER NOT NULL, `barge` INTEGER NOT NULL, `call_handling_enabled` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, `display_name` TEXT, `avatar` TEXT, `is_app_signup` INTEGER NOT NULL DEFAULT 0, `account_name` TEXT NOT NULL, `device_uuid` TEXT NOT NULL, `global_recording` INTEGER NOT NULL, `recording` INTEGER NOT NULL, `mute_chat` INTEGER NOT NULL, `on_platform` INTEGER NOT NULL, `cli_uuid` TEXT, `show_cli` INTEGER NOT NULL, `messaging_id_uuid` TEXT, `chat_enabled` INTEGER NOT NULL, `inclusive_seconds_remaining` INTEGER, `support_phone_number` TEXT, `allow_aux_codes` INTEGER, `allow_custom_aux_codes` INTEGER, `personal_mailbox` TEXT, `app_allow_conference` INTEGER, `app_allow_meet` INTEGER, `app_disable_dnd` INTEGER, `app_hide_hunt_groups` INTEGER, `available_in_call_queues` INTEGER, `can_add_friend` INTEGER)");
                // This unique index is what allows call_history, phone_books, caller_ids, sounds,
                // mailbox_menus, hunt_groups and meeting_rooms to declare REFERENCES users(uuid).
                // SQLite requires a parent key to be a primary key or to carry a unique index on
                // exactly those columns. Otherwise it reports a foreign key mismatch on writes to
                // the child tables. Dropping this index, or widening it to more columns, breaks
                // all seven of them.
                db.v("CREATE UNIQUE INDEX IF NOT EXISTS `index_users_uuid` ON `users` (`uuid`)");
                db.v("CREATE UNIQUE INDEX IF NOT EXISTS `index_users_username_host` ON `users` (`username`, `host`)");
                // short_codes has no foreign key to users, so deleting a user leaves its short
                // codes. A short code can appear once per user_uuid.
                db.v("CREATE TABLE IF NOT EXISTS `short_codes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `short_code` TEXT NOT NULL)");
                db.v("CREATE UNIQUE INDEX IF NOT EXISTS `index_short_codes_user_uuid_short_code` ON `short_codes` (`user_uuid`, `short_code`)");
                // Features hang off short_codes.id. Deleting a short code deletes its features,
                // and a changed id is rewritten here.
                db.v("CREATE TABLE IF NOT EXISTS `short_code_features` (`feature_key` TEXT, `feature_value` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `short_code_id` INTEGER NOT NULL, FOREIGN KEY(`short_code_id`) REFERENCES `short_codes`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.v("CREATE INDEX IF NOT EXISTS `index_short_code_features_short_code_id` ON `short_code_features` (`short_code_id`)");
                // contacts carries no foreign key to users, so its rows outlive the user row. The
                // same contact uuid may repeat across users but only once per user.
                db.v("CREATE TABLE IF NOT EXISTS `contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `user_name` TEXT NOT NULL, `extension` INTEGER NOT NULL, `avatar` TEXT DEFAULT NULL, `be_picked_up` INTEGER NOT NULL, `be_listened` INTEGER NOT NULL, `be_whispered` INTEGER NOT NULL, `be_barged` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, `favourite` INTEGER NOT NULL)");
                db.v("CREATE UNIQUE INDEX IF NOT EXISTS `index_contacts_user_uuid_uuid` ON `contacts` (`user_uuid`, `uuid`)");
                // uuid is the primary key on its own, so a chat group uuid is unique across all
                // users, and nothing ties the group to a users row. The primary key and the extra
                // unique index on uuid are both listed in the expected layout. is_private and
                // is_joined default to 1, and the other flags default to 0.
                db.v("CREATE TABLE IF NOT EXISTS `chat_groups` (`uuid` TEXT NOT NULL, `user_uuid` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT, `description` TEXT, `created_by` TEXT, `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `updated_at` INTEGER, `is_private` INTEGER NOT NULL DEFAULT 1, `is_joined` INTEGER NOT NULL DEFAULT 1, `is_muted` INTEGER NOT NULL DEFAULT 0, `is_pinned` INTEGER NOT NULL DEFAULT 0, `is_marked_unread` INTEGER NOT NULL DEFAULT 0, `integration_type` TEXT, `integration_number` TEXT, `is_archived` INTEGER NOT NULL DEFAULT 0, `last_message_uuid` TEXT, `last_message` TEXT, `last_message_at` INTEGER, `last_message_from` TEXT, `unread_count` INTEGER, `synced_at` INTEGER, `notification_at` INTEGER, PRIMARY KEY(`uuid`))");
                db.v("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_groups_uuid` ON `chat_groups` (`uuid`)");
                // Keyed by uuid alone, so one contact uuid cannot be stored for two users. active
                // defaults to 1 and internal to 0.
                db.v("CREATE TABLE IF NOT EXISTS `chat_contacts` (`uuid` TEXT NOT NULL, `user_uuid` TEXT NOT NULL, `name` TEXT, `avatar` TEXT DEFAULT NULL, `active` INTEGER NOT NULL DEFAULT 1, `internal` INTEGER NOT NULL DEFAULT 0, `extension` INTEGER, `user_name` TEXT, PRIMARY KEY(`uuid`))");
                db.v("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_contacts_uuid` ON `chat_contacts` (`uuid`)");
                // One row per member of each group. member_uuid has no foreign key, so a member
                // need not exist in chat_contacts.
                db.v("CREATE TABLE IF NOT EXISTS `chat_group_members` (`chat_group_uuid` TEXT NOT NULL, `member_uuid` TEXT NOT NULL, `joined_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `invited_by` TEXT, `external` INTEGER NOT NULL, PRIMARY KEY(`chat_group_uuid`, `member_uuid`), FOREIGN KEY(`chat_group_uuid`) REFERENCES `chat_groups`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.v("CREATE INDEX IF NOT EXISTS `index_chat_group_members_chat_group_uuid` ON `chat_group_members` (`chat_group_uuid`)");
                db.v("CREATE INDEX IF NOT EXISTS `index_chat_group_members_member_uuid` ON `chat_group_members` (`member_uuid`)");
                // `from` and `to` are SQL keywords and only work as column names while quoted.
                // Every query that touches them must keep the backticks. A message depends on its
                // chat group: deleting the group deletes the message, and changing the group's
                // uuid rewrites chat_group_uuid here. Receipts, files and reactions follow their
                // message in the same way.
                db.v("CREATE TABLE IF NOT EXISTS `chat_messages` (`uuid` TEXT NOT NULL, `chat_group_uuid` TEXT NOT NULL, `from` TEXT NOT NULL, `to` TEXT NOT NULL, `to_type` TEXT NOT NULL, `content` TEXT NOT NULL, `time` INTEGER NOT NULL, `updated_at` INTEGER, `deleted_at` INTEGER, `reply_to` TEXT, `reply_count` INTEGER NOT NULL, PRIMARY KEY(`uuid`), FOREIGN KEY(`chat_group_uuid`) REFERENCES `chat_groups`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.v("CREATE INDEX IF NOT EXISTS `index_chat_messages_chat_group_uuid` ON `chat_messages` (`chat_group_uuid`)");
                db.v("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_messages_uuid` ON `chat_messages` (`uuid`)");
                // The unique index allows one delivery receipt per (message, contact) pair, so
                // inserting a second one for the same pair conflicts. contact_uuid is not a
                // foreign key.
                db.v("CREATE TABLE IF NOT EXISTS `chat_message_delivery_receipts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_message_uuid` TEXT NOT NULL, `contact_uuid` TEXT NOT NULL, `time` INTEGER NOT NULL, FOREIGN KEY(`chat_message_uuid`) REFERENCES `chat_messages`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.v("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_message_delivery_receipts_chat_message_uuid_contact_uuid` ON `chat_message_delivery_receipts` (`chat_message_uuid`, `contact_uuid`)");
                // Read receipts follow the same rule, one per message and contact.
                db.v("CREATE TABLE IF NOT EXISTS `chat_message_read_receipts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_message_uuid` TEXT NOT NULL, `contact_uuid` TEXT NOT NULL, `time` INTEGER NOT NULL, FOREIGN KEY(`chat_message_uuid`) REFERENCES `chat_messages`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.v("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_message_read_receipts_chat_message_uuid_contact_uuid` ON `chat_message_read_receipts` (`chat_message_uuid`, `contact_uuid`)");
                // `index` is a keyword too and needs quoting in every statement that names it.
                // Here uuid is both the primary key and the subject of a separate unique index.
                // The expected layout built in f lists that index, so both must stay or go
                // together.
                db.v("CREATE TABLE IF NOT EXISTS `chat_message_files` (`uuid` TEXT NOT NULL, `chat_message_uuid` TEXT NOT NULL, `index` INTEGER NOT NULL, `name` TEXT, `content_type` TEXT, `size` INTEGER NOT NULL, `metadata` TEXT, `downloaded` INTEGER NOT NULL, PRIMARY KEY(`uuid`), FOREIGN KEY(`chat_message_uuid`) REFERENCES `chat_messages`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.v("CREATE INDEX IF NOT EXISTS `index_chat_message_files_chat_message_uuid` ON `chat_message_files` (`chat_message_uuid`)");
                db.v("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_message_files_uuid` ON `chat_message_files` (`uuid`)");
                // Only the reaction uuid is unique, so one contact may hold several reactions on
                // the same message.
                db.v("CREATE TABLE IF NOT EXISTS `chat_message_reactions` (`uuid` TEXT NOT NULL, `chat_message_uuid` TEXT NOT NULL, `chat_contact_uuid` TEXT NOT NULL, `content` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`uuid`), FOREIGN KEY(`chat_message_uuid`) REFERENCES `chat_messages`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.v("CREATE INDEX IF NOT EXISTS `index_chat_message_reactions_chat_message_uuid` ON `chat_message_reactions` (`chat_message_uuid`)");
                db.v("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_message_reactions_uuid` ON `chat_message_reactions` (`uuid`)");
                // The group uuid is the key itself, so each group has at most one avatar row,
                // removed together with the group.
                db.v("CREATE TABLE IF NOT EXISTS `chat_group_avatars` (`chat_group_uuid` TEXT NOT NULL, `has_avatar` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`chat_group_uuid`), FOREIGN KEY(`chat_group_uuid`) REFERENCES `chat_groups`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // Call history is removed together with its users row. number and start are
                // indexed, but neither is unique.
                db.v("CREATE TABLE IF NOT EXISTS `call_history` (`uuid` TEXT NOT NULL, `user_uuid` TEXT NOT NULL, `number` TEXT NOT NULL, `contact_name` TEXT, `sip_name` TEXT, `start` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`uuid`), FOREIGN KEY(`user_uuid`) REFERENCES `users`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.v("CREATE INDEX IF NOT EXISTS `index_call_history_user_uuid` ON `call_history` (`user_uuid`)");
                db.v("CREATE INDEX IF NOT EXISTS `index_call_history_number` ON `call_history` (`number`)");
                db.v("CREATE INDEX IF NOT EXISTS `index_call_history_start` ON `call_history` (`start`)");
                // phone_books, phone_book_contacts and phone_book_contact_details form a cascade
                // chain. Deleting a user clears all three levels. is_active defaults to 0.
                db.v("CREATE TABLE IF NOT EXISTS `phone_books` (`user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `is_active` INTEGER NOT NULL DEFAULT 0, `synced_at` INTEGER, PRIMARY KEY(`uuid`), FOREIGN KEY(`user_uuid`) REFERENCES `users`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.v("CREATE INDEX IF NOT EXISTS `index_phone_books_user_uuid` ON `phone_books` (`user_uuid`)");
                db.v("CREATE TABLE IF NOT EXISTS `phone_book_contacts` (`uuid` TEXT NOT NULL, `phone_book_uuid` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `company_name` TEXT, `synced_at` INTEGER, `favourite` INTEGER NOT NULL, PRIMARY KEY(`uuid`), FOREIGN KEY(`phone_book_uuid`) REFERENCES `phone_books`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.v("CREATE INDEX IF NOT EXISTS `index_phone_book_contacts_phone_book_uuid` ON `phone_book_contacts` (`phone_book_uuid`)");
                // value is indexed but not unique, so one value may appear on many contacts.
                // Nothing here enforces a single is_primary row per contact.
                db.v("CREATE TABLE IF NOT EXISTS `phone_book_contact_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contact_uuid` TEXT NOT NULL, `type_id` INTEGER NOT NULL, `value` TEXT NOT NULL, `label` TEXT, `is_primary` INTEGER NOT NULL, FOREIGN KEY(`contact_uuid`) REFERENCES `phone_book_contacts`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.v("CREATE INDEX IF NOT EXISTS `index_phone_book_contact_details_contact_uuid` ON `phone_book_contact_details` (`contact_uuid`)");
                db.v("CREATE INDEX IF NOT EXISTS `index_phone_book_contact_details_value` ON `phone_book_contact_details` (`value`)");
                // A caller id uuid is unique only per user. supports_sms defaults to 0.
                db.v("CREATE TABLE IF NOT EXISTS `caller_ids` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `display` TEXT NOT NULL, `name` TEXT, `supports_sms` INTEGER NOT NULL DEFAULT 0, `synced_at` INTEGER NOT NULL, FOREIGN KEY(`user_uuid`) REFERENCES `users`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.v("CREATE UNIQUE INDEX IF NOT EXISTS `index_caller_ids_user_uuid_uuid` ON `caller_ids` (`user_uuid`, `uuid`)");
                db.v("CREATE TABLE IF NOT EXISTS `sounds` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `file_name` TEXT NOT NULL, `is_shared` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, FOREIGN KEY(`user_uuid`) REFERENCES `users`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.v("CREATE UNIQUE INDEX IF NOT EXISTS `index_sounds_user_uuid_uuid` ON `sounds` (`user_uuid`, `uuid`)");
                db.v("CREATE TABLE IF NOT EXISTS `mailbox_menus` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `extension` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, FOREIGN KEY(`user_uuid`) REFERENCES `users`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.v("CREATE UNIQUE INDEX IF NOT EXISTS `index_mailbox_menus_user_uuid_uuid` ON `mailbox_menus` (`user_uuid`, `uuid`)");
                db.v("CREATE TABLE IF NOT EXISTS `hunt_groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `extension` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, `favourite` INTEGER NOT NULL, FOREIGN KEY(`user_uuid`) REFERENCES `users`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.v("CREATE UNIQUE INDEX IF NOT EXISTS `index_hunt_groups_user_uuid_uuid` ON `hunt_groups` (`user_uuid`, `uuid`)");
                // id is declared last but is still the autoincrement primary key.
                // meeting_room_members references this id rather than uuid.
                db.v("CREATE TABLE IF NOT EXISTS `meeting_rooms` (`user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `custom_url` TEXT, `description` TEXT, `password` TEXT, `is_open` INTEGER NOT NULL, `force_waiting_room` INTEGER NOT NULL, `force_password` INTEGER NOT NULL, `show_to_all` INTEGER NOT NULL, `mute_on_entry` INTEGER NOT NULL, `allow_muting` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`user_uuid`) REFERENCES `users`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.v("CREATE UNIQUE INDEX IF NOT EXISTS `index_meeting_rooms_user_uuid_uuid` ON `meeting_rooms` (`user_uuid`, `uuid`)");
                // Members are tied to the local room id, and deleting the room row deletes them. A
                // member uuid can appear once per room.
                db.v("CREATE TABLE IF NOT EXISTS `meeting_room_members` (`member_uuid` TEXT NOT NULL, `member_name` TEXT NOT NULL, `is_admin` INTEGER NOT NULL, `room_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`room_id`) REFERENCES `meeting_rooms`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.v("CREATE UNIQUE INDEX IF NOT EXISTS `index_meeting_room_members_room_id_member_uuid` ON `meeting_room_members` (`room_id`, `member_uuid`)");
                // There is no index and no foreign key, so nothing stops several rows with the
                // same item_type for one user.
                db.v("CREATE TABLE IF NOT EXISTS `global_settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item_type` INTEGER NOT NULL, `data_uuid` TEXT, `data_boolean` INTEGER, `user_uuid` TEXT NOT NULL)");
                // Keyed by uuid alone, with no link to users.
                db.v("CREATE TABLE IF NOT EXISTS `departments` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `user_uuid` TEXT NOT NULL, `synced_at` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                // No uniqueness beyond id, so the same uuid can be listed twice in one department.
                // The rows follow their department on delete and on uuid change.
                db.v("CREATE TABLE IF NOT EXISTS `department_users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `department_uuid` TEXT NOT NULL, FOREIGN KEY(`department_uuid`) REFERENCES `departments`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.v("CREATE INDEX IF NOT EXISTS `index_department_users_department_uuid` ON `department_users` (`department_uuid`)");
                db.v("CREATE TABLE IF NOT EXISTS `tenants` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `prefix` INTEGER NOT NULL, `favourite` INTEGER NOT NULL)");
                // This plays the same role for clients.tenant_uuid, which references
                // tenants(uuid). Unlike the per-user indexes on caller_ids or hunt_groups, it
                // makes a tenant uuid unique across all users. The same tenant therefore cannot be
                // stored twice, whichever user synced it.
                db.v("CREATE UNIQUE INDEX IF NOT EXISTS `index_tenants_uuid` ON `tenants` (`uuid`)");
                // Clients follow their tenant on delete and on uuid change.
                db.v("CREATE TABLE IF NOT EXISTS `clients` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `extension_number` INTEGER NOT NULL, `display_name` TEXT NOT NULL, `sip_name` TEXT NOT NULL, `avatar_key` TEXT, `can_chat` INTEGER, `synced_at` INTEGER NOT NULL, `tenant_uuid` TEXT NOT NULL, FOREIGN KEY(`tenant_uuid`) REFERENCES `tenants`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.v("CREATE UNIQUE INDEX IF NOT EXISTS `index_clients_uuid` ON `clients` (`uuid`)");
                db.v("CREATE INDEX IF NOT EXISTS `index_clients_tenant_uuid` ON `clients` (`tenant_uuid`)");
                // No foreign key links hunt_group_users to hunt_groups, so deleting a hunt group
                // leaves its user rows behind. hunt_groups.uuid is unique only together with
                // user_uuid, so it could not serve as a foreign-key parent on its own. The unique
                // index below allows one row per (uuid, hunt_group_uuid) pair, and user_uuid takes
                // no part in it.
                db.v("CREATE TABLE IF NOT EXISTS `hunt_group_users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `hunt_group_uuid` TEXT NOT NULL)");
                db.v("CREATE UNIQUE INDEX IF NOT EXISTS `index_hunt_group_users_uuid_hunt_group_uuid` ON `hunt_group_users` (`uuid`, `hunt_group_uuid`)");
                db.v("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The row id is fixed, so INSERT OR REPLACE keeps exactly one row in
                // room_master_table however often this runs. The hash text written here must stay
                // identical to the first of the two strings passed to the v_2 constructor after
                // this callback. Change both copies together or neither.
                db.v("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fcad0ab4bebb57d12b65b1f24b8885c5')");
            }

            @Override
            public final void b(N3.c_2 db) {
                // IF EXISTS lets this run on a database where some of these tables are absent. The
                // list covers the same 29 tables as a.
                db.v("DROP TABLE IF EXISTS `users`");
                db.v("DROP TABLE IF EXISTS `short_codes`");
                db.v("DROP TABLE IF EXISTS `short_code_features`");
                db.v("DROP TABLE IF EXISTS `contacts`");
                db.v("DROP TABLE IF EXISTS `chat_groups`");
                db.v("DROP TABLE IF EXISTS `chat_contacts`");
                db.v("DROP TABLE IF EXISTS `chat_group_members`");
                db.v("DROP TABLE IF EXISTS `chat_messages`");
                db.v("DROP TABLE IF EXISTS `chat_message_delivery_receipts`");
                db.v("DROP TABLE IF EXISTS `chat_message_read_receipts`");
                db.v("DROP TABLE IF EXISTS `chat_message_files`");
                db.v("DROP TABLE IF EXISTS `chat_message_reactions`");
                db.v("DROP TABLE IF EXISTS `chat_group_avatars`");
                db.v("DROP TABLE IF EXISTS `call_history`");
                db.v("DROP TABLE IF EXISTS `phone_books`");
                db.v("DROP TABLE IF EXISTS `phone_book_contacts`");
                db.v("DROP TABLE IF EXISTS `phone_book_contact_details`");
                db.v("DROP TABLE IF EXISTS `caller_ids`");
                db.v("DROP TABLE IF EXISTS `sounds`");
                db.v("DROP TABLE IF EXISTS `mailbox_menus`");
                db.v("DROP TABLE IF EXISTS `hunt_groups`");
                db.v("DROP TABLE IF EXISTS `meeting_rooms`");
                db.v("DROP TABLE IF EXISTS `meeting_room_members`");
                db.v("DROP TABLE IF EXISTS `global_settings`");
                db.v("DROP TABLE IF EXISTS `departments`");
                db.v("DROP TABLE IF EXISTS `department_users`");
                db.v("DROP TABLE IF EXISTS `tenants`");
                db.v("DROP TABLE IF EXISTS `clients`");
                db.v("DROP TABLE IF EXISTS `hunt_group_users`");
                List callbacks = AppDatabase_Impl.this.g;
                if (callbacks != null) {
                    for (s_2.b_2 callback : (List<s_2.b_2>) callbacks) {
                        callback.getClass();
                    }
                }
            }

            @Override
            public final void c(N3.c_2 db) {
                List callbacks = AppDatabase_Impl.this.g;
                if (callbacks != null) {
                    for (s_2.b_2 callback : (List<s_2.b_2>) callbacks) {
                        callback.getClass();
                    }
                }
            }

            @Override
            public final void d(N3.c_2 db) {
                AppDatabase_Impl.this.a = db;
                db.v("PRAGMA foreign_keys = ON");
                AppDatabase_Impl.this.m(db);
                List callbacks = AppDatabase_Impl.this.g;
                if (callbacks != null) {
                    for (s_2.b_2 callback : (List<s_2.b_2>) callbacks) {
                        callback.a(db);
                    }
                }
            }

            @Override
            public final void e(N3.c_2 db) {
                K3.b_2.a(db);
            }

            // Compares each table, in creation order, with a layout built from literal values. It
            // returns at the first table that differs, so a failure message names only that one
            // table and the tables after it go unchecked. Every value here mirrors the CREATE
            // statements in a. A change to a column, type, default, NOT NULL, key, foreign key or
            // index must be made in both places, or a freshly created table will not compare
            // equal.
            @Override
            public final v_2.b_2 f(N3.c_2 db) {
                // The maps are keyed by column name and the sets are unordered, so the order of
                // the put and add calls carries no meaning; only names and values count. The
                // capacity equals the column count. 36 entries round up to a table of 64 slots
                // with a resize threshold of 48, so filling the map never triggers a resize.
                HashMap columnsUsers = new HashMap(36);
                // The first argument follows each column's place in the PRIMARY KEY: 1 for the
                // single-column key id, 0 for every column outside the key. The last argument is
                // true exactly where the CREATE statement says NOT NULL.
                columnsUsers.put("id", new d_2.a_2(1, 1, "id", "INTEGER", (String) null, true));
                columnsUsers.put("uuid", new d_2.a_2(0, 1, "uuid", "TEXT", (String) null, true));
                columnsUsers.put("host", new d_2.a_2(0, 1, "host", "TEXT", (String) null, true));
                columnsUsers.put("username", new d_2.a_2(0, 1, "username", "TEXT", (String) null, true));
                columnsUsers.put("password", new d_2.a_2(0, 1, "password", "TEXT", (String) null, true));
                columnsUsers.put("extension", new d_2.a_2(0, 1, "extension", "TEXT", (String) null, true));
                columnsUsers.put("pickup", new d_2.a_2(0, 1, "pickup", "INTEGER", (String) null, true));
                columnsUsers.put("listen", new d_2.a_2(0, 1, "listen", "INTEGER", (String) null, true));
                columnsUsers.put("whisper", new d_2.a_2(0, 1, "whisper", "INTEGER", (String) null, true));
                columnsUsers.put("barge", new d_2.a_2(0, 1, "barge", "INTEGER", (String) null, true));
                columnsUsers.put("call_handling_enabled", new d_2.a_2(0, 1, "call_handling_enabled", "INTEGER", (String) null, true));
                columnsUsers.put("synced_at", new d_2.a_2(0, 1, "synced_at", "INTEGER", (String) null, true));
                columnsUsers.put("display_name", new d_2.a_2(0, 1, "display_name", "TEXT", (String) null, false));
                columnsUsers.put("avatar", new d_2.a_2(0, 1, "avatar", "TEXT", (String) null, false));
                // A column with a DEFAULT clause passes that clause's text, here "0" for DEFAULT
                // 0. Columns without one pass Java null.
                columnsUsers.put("is_app_signup", new d_2.a_2(0, 1, "is_app_signup", "INTEGER", "0", true));
                columnsUsers.put("account_name", new d_2.a_2(0, 1, "account_name", "TEXT", (String) null, true));
                columnsUsers.put("device_uuid", new d_2.a_2(0, 1, "device_uuid", "TEXT", (String) null, true));
                columnsUsers.put("global_recording", new d_2.a_2(0, 1, "global_recording", "INTEGER", (String) null, true));
                columnsUsers.put("recording", new d_2.a_2(0, 1, "recording", "INTEGER", (String) null, true));
                columnsUsers.put("mute_chat", new d_2.a_2(0, 1, "mute_chat", "INTEGER", (String) null, true));
                columnsUsers.put("on_platform", new d_2.a_2(0, 1, "on_platform", "INTEGER", (String) null, true));
                columnsUsers.put("cli_uuid", new d_2.a_2(0, 1, "cli_uuid", "TEXT", (String) null, false));
                columnsUsers.put("show_cli", new d_2.a_2(0, 1, "show_cli", "INTEGER", (String) null, true));
                columnsUsers.put("messaging_id_uuid", new d_2.a_2(0, 1, "messaging_id_uuid", "TEXT", (String) null, false));
                columnsUsers.put("chat_enabled", new d_2.a_2(0, 1, "chat_enabled", "INTEGER", (String) null, true));
                columnsUsers.put("inclusive_seconds_remaining", new d_2.a_2(0, 1, "inclusive_seconds_remaining", "INTEGER", (String) null, false));
                columnsUsers.put("support_phone_number", new d_2.a_2(0, 1, "support_phone_number", "TEXT", (String) null, false));
                columnsUsers.put("allow_aux_codes", new d_2.a_2(0, 1, "allow_aux_codes", "INTEGER", (String) null, false));
                columnsUsers.put("allow_custom_aux_codes", new d_2.a_2(0, 1, "allow_custom_aux_codes", "INTEGER", (String) null, false));
                columnsUsers.put("personal_mailbox", new d_2.a_2(0, 1, "personal_mailbox", "TEXT", (String) null, false));
                columnsUsers.put("app_allow_conference", new d_2.a_2(0, 1, "app_allow_conference", "INTEGER", (String) null, false));
                columnsUsers.put("app_allow_meet", new d_2.a_2(0, 1, "app_allow_meet", "INTEGER", (String) null, false));
                columnsUsers.put("app_disable_dnd", new d_2.a_2(0, 1, "app_disable_dnd", "INTEGER", (String) null, false));
                columnsUsers.put("app_hide_hunt_groups", new d_2.a_2(0, 1, "app_hide_hunt_groups", "INTEGER", (String) null, false));
                columnsUsers.put("available_in_call_queues", new d_2.a_2(0, 1, "available_in_call_queues", "INTEGER", (String) null, false));
                columnsUsers.put("can_add_friend", new d_2.a_2(0, 1, "can_add_friend", "INTEGER", (String) null, false));
                // Empty sets still take part in the comparison. users is expected to have no
                // foreign keys, so adding one to its CREATE statement needs an entry here as well.
                HashSet foreignKeysUsers = new HashSet(0);
                HashSet indicesUsers = new HashSet(2);
                // The column and order lists are positional, and the boolean is true for CREATE
                // UNIQUE INDEX.
                indicesUsers.add(new d_2.d_3("index_users_uuid", true, Arrays.asList(new String[]{"uuid"}), Arrays.asList(new String[]{"ASC"})));
                // The index covers username first and then host, each ASC, exactly as declared in
                // a.
                indicesUsers.add(new d_2.d_3("index_users_username_host", true, Arrays.asList(new String[]{"username", "host"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                d_2 infoUsers = new d_2("users", columnsUsers, foreignKeysUsers, indicesUsers);
                d_2 existingUsers = d_2.a(db, "users");
                // A mismatch ends validation here with false.
                if (!infoUsers.equals(existingUsers)) {
                    // The message starts with "users(com.beldavio.android_app.data.users.User).",
                    // followed by " Expected:" and the expected layout, then " Found:" and the
                    // layout read from the database, each on its own line.
                    return new v_2.b_2("users(com.beldavio.android_app.data.users.User).\n Expected:\n" + infoUsers + "\n Found:\n" + existingUsers, false);
                }
                HashMap columnsShortCodes = new HashMap(3);
                columnsShortCodes.put("id", new d_2.a_2(1, 1, "id", "INTEGER", (String) null, true));
                columnsShortCodes.put("user_uuid", new d_2.a_2(0, 1, "user_uuid", "TEXT", (String) null, true));
                columnsShortCodes.put("short_code", new d_2.a_2(0, 1, "short_code", "TEXT", (String) null, true));
                HashSet foreignKeysShortCodes = new HashSet(0);
                HashSet indicesShortCodes = new HashSet(1);
                indicesShortCodes.add(new d_2.d_3("index_short_codes_user_uuid_short_code", true, Arrays.asList(new String[]{"user_uuid", "short_code"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                d_2 infoShortCodes = new d_2("short_codes", columnsShortCodes, foreignKeysShortCodes, indicesShortCodes);
                d_2 existingShortCodes = d_2.a(db, "short_codes");
                if (!infoShortCodes.equals(existingShortCodes)) {
                    return new v_2.b_2("short_codes(com.beldavio.android_app.data.short_codes.BaseShortCode).\n Expected:\n" + infoShortCodes + "\n Found:\n" + existingShortCodes, false);
                }
                HashMap columnsShortCodeFeatures = new HashMap(4);
                columnsShortCodeFeatures.put("feature_key", new d_2.a_2(0, 1, "feature_key", "TEXT", (String) null, false));
                columnsShortCodeFeatures.put("feature_value", new d_2.a_2(0, 1, "feature_value", "TEXT", (String) null, false));
                columnsShortCodeFeatures.put("id", new d_2.a_2(1, 1, "id", "INTEGER", (String) null, true));
                columnsShortCodeFeatures.put("short_code_id", new d_2.a_2(0, 1, "short_code_id", "INTEGER", (String) null, true));
                HashSet foreignKeysShortCodeFeatures = new HashSet(1);
                // The foreign key is expected with CASCADE for both update and delete, mapping
                // short_code_id to short_codes.id, as the CREATE statement declares.
                foreignKeysShortCodeFeatures.add(new d_2.b_2("short_codes", "CASCADE", "CASCADE", Arrays.asList(new String[]{"short_code_id"}), Arrays.asList(new String[]{"id"})));
                HashSet indicesShortCodeFeatures = new HashSet(1);
                indicesShortCodeFeatures.add(new d_2.d_3("index_short_code_features_short_code_id", false, Arrays.asList(new String[]{"short_code_id"}), Arrays.asList(new String[]{"ASC"})));
                d_2 infoShortCodeFeatures = new d_2("short_code_features", columnsShortCodeFeatures, foreignKeysShortCodeFeatures, indicesShortCodeFeatures);
                d_2 existingShortCodeFeatures = d_2.a(db, "short_code_features");
                if (!infoShortCodeFeatures.equals(existingShortCodeFeatures)) {
                    return new v_2.b_2("short_code_features(com.beldavio.android_app.data.short_codes.ShortCodeFeature).\n Expected:\n" + infoShortCodeFeatures + "\n Found:\n" + existingShortCodeFeatures, false);
                }
                HashMap columnsContacts = new HashMap(13);
                columnsContacts.put("id", new d_2.a_2(1, 1, "id", "INTEGER", (String) null, true));
                columnsContacts.put("user_uuid", new d_2.a_2(0, 1, "user_uuid", "TEXT", (String) null, true));
                columnsContacts.put("uuid", new d_2.a_2(0, 1, "uuid", "TEXT", (String) null, true));
                columnsContacts.put("name", new d_2.a_2(0, 1, "name", "TEXT", (String) null, true));
                columnsContacts.put("user_name", new d_2.a_2(0, 1, "user_name", "TEXT", (String) null, true));
                columnsContacts.put("extension", new d_2.a_2(0, 1, "extension", "INTEGER", (String) null, true));
                // The default here is the four-letter text "NULL", copied from DEFAULT NULL in the
                // CREATE statement. It is a different value from the Java null passed for columns
                // that have no DEFAULT clause at all.
                columnsContacts.put("avatar", new d_2.a_2(0, 1, "avatar", "TEXT", "NULL", false));
                columnsContacts.put("be_picked_up", new d_2.a_2(0, 1, "be_picked_up", "INTEGER", (String) null, true));
                columnsContacts.put("be_listened", new d_2.a_2(0, 1, "be_listened", "INTEGER", (String) null, true));
                columnsContacts.put("be_whispered", new d_2.a_2(0, 1, "be_whispered", "INTEGER", (String) null, true));
                columnsContacts.put("be_barged", new d_2.a_2(0, 1, "be_barged", "INTEGER", (String) null, true));
                columnsContacts.put("synced_at", new d_2.a_2(0, 1, "synced_at", "INTEGER", (String) null, true));
                columnsContacts.put("favourite", new d_2.a_2(0, 1, "favourite", "INTEGER", (String) null, true));
                HashSet foreignKeysContacts = new HashSet(0);
                HashSet indicesContacts = new HashSet(1);
                indicesContacts.add(new d_2.d_3("index_contacts_user_uuid_uuid", true, Arrays.asList(new String[]{"user_uuid", "uuid"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                d_2 infoContacts = new d_2("contacts", columnsContacts, foreignKeysContacts, indicesContacts);
                d_2 existingContacts = d_2.a(db, "contacts");
                if (!infoContacts.equals(existingContacts)) {
                    return new v_2.b_2("contacts(com.beldavio.android_app.data.contacts.Contact).\n Expected:\n" + infoContacts + "\n Found:\n" + existingContacts, false);
                }
                HashMap columnsChatGroups = new HashMap(23);
                columnsChatGroups.put("uuid", new d_2.a_2(1, 1, "uuid", "TEXT", (String) null, true));
                columnsChatGroups.put("user_uuid", new d_2.a_2(0, 1, "user_uuid", "TEXT", (String) null, true));
                columnsChatGroups.put("type", new d_2.a_2(0, 1, "type", "TEXT", (String) null, true));
                columnsChatGroups.put("name", new d_2.a_2(0, 1, "name", "TEXT", (String) null, false));
                columnsChatGroups.put("description", new d_2.a_2(0, 1, "description", "TEXT", (String) null, false));
                columnsChatGroups.put("created_by", new d_2.a_2(0, 1, "created_by", "TEXT", (String) null, false));
                // The default text is CURRENT_TIMESTAMP, word for word as in the CREATE statement.
                columnsChatGroups.put("created_at", new d_2.a_2(0, 1, "created_at", "INTEGER", "CURRENT_TIMESTAMP", true));
                columnsChatGroups.put("updated_at", new d_2.a_2(0, 1, "updated_at", "INTEGER", (String) null, false));
                columnsChatGroups.put("is_private", new d_2.a_2(0, 1, "is_private", "INTEGER", "1", true));
                columnsChatGroups.put("is_joined", new d_2.a_2(0, 1, "is_joined", "INTEGER", "1", true));
                columnsChatGroups.put("is_muted", new d_2.a_2(0, 1, "is_muted", "INTEGER", "0", true));
                columnsChatGroups.put("is_pinned", new d_2.a_2(0, 1, "is_pinned", "INTEGER", "0", true));
                columnsChatGroups.put("is_marked_unread", new d_2.a_2(0, 1, "is_marked_unread", "INTEGER", "0", true));
                columnsChatGroups.put("integration_type", new d_2.a_2(0, 1, "integration_type", "TEXT", (String) null, false));
                columnsChatGroups.put("integration_number", new d_2.a_2(0, 1, "integration_number", "TEXT", (String) null, false));
                columnsChatGroups.put("is_archived", new d_2.a_2(0, 1, "is_archived", "INTEGER", "0", true));
                columnsChatGroups.put("last_message_uuid", new d_2.a_2(0, 1, "last_message_uuid", "TEXT", (String) null, false));
                columnsChatGroups.put("last_message", new d_2.a_2(0, 1, "last_message", "TEXT", (String) null, false));
                columnsChatGroups.put("last_message_at", new d_2.a_2(0, 1, "last_message_at", "INTEGER", (String) null, false));
                columnsChatGroups.put("last_message_from", new d_2.a_2(0, 1, "last_message_from", "TEXT", (String) null, false));
                columnsChatGroups.put("unread_count", new d_2.a_2(0, 1, "unread_count", "INTEGER", (String) null, false));
                columnsChatGroups.put("synced_at", new d_2.a_2(0, 1, "synced_at", "INTEGER", (String) null, false));
                columnsChatGroups.put("notification_at", new d_2.a_2(0, 1, "notification_at", "INTEGER", (String) null, false));
                HashSet foreignKeysChatGroups = new HashSet(0);
                HashSet indicesChatGroups = new HashSet(1);
                // This expects the unique index on uuid in addition to the primary key.
                indicesChatGroups.add(new d_2.d_3("index_chat_groups_uuid", true, Arrays.asList(new String[]{"uuid"}), Arrays.asList(new String[]{"ASC"})));
                d_2 infoChatGroups = new d_2("chat_groups", columnsChatGroups, foreignKeysChatGroups, indicesChatGroups);
                d_2 existingChatGroups = d_2.a(db, "chat_groups");
                if (!infoChatGroups.equals(existingChatGroups)) {
                    return new v_2.b_2("chat_groups(com.beldavio.android_app.data.chat.ChatGroup).\n Expected:\n" + infoChatGroups + "\n Found:\n" + existingChatGroups, false);
                }
                HashMap columnsChatContacts = new HashMap(8);
                columnsChatContacts.put("uuid", new d_2.a_2(1, 1, "uuid", "TEXT", (String) null, true));
                columnsChatContacts.put("user_uuid", new d_2.a_2(0, 1, "user_uuid", "TEXT", (String) null, true));
                columnsChatContacts.put("name", new d_2.a_2(0, 1, "name", "TEXT", (String) null, false));
                columnsChatContacts.put("avatar", new d_2.a_2(0, 1, "avatar", "TEXT", "NULL", false));
                columnsChatContacts.put("active", new d_2.a_2(0, 1, "active", "INTEGER", "1", true));
                columnsChatContacts.put("internal", new d_2.a_2(0, 1, "internal", "INTEGER", "0", true));
                columnsChatContacts.put("extension", new d_2.a_2(0, 1, "extension", "INTEGER", (String) null, false));
                columnsChatContacts.put("user_name", new d_2.a_2(0, 1, "user_name", "TEXT", (String) null, false));
                HashSet foreignKeysChatContacts = new HashSet(0);
                HashSet indicesChatContacts = new HashSet(1);
                indicesChatContacts.add(new d_2.d_3("index_chat_contacts_uuid", true, Arrays.asList(new String[]{"uuid"}), Arrays.asList(new String[]{"ASC"})));
                d_2 infoChatContacts = new d_2("chat_contacts", columnsChatContacts, foreignKeysChatContacts, indicesChatContacts);
                d_2 existingChatContacts = d_2.a(db, "chat_contacts");
                if (!infoChatContacts.equals(existingChatContacts)) {
                    return new v_2.b_2("chat_contacts(com.beldavio.android_app.data.chat.ChatContact).\n Expected:\n" + infoChatContacts + "\n Found:\n" + existingChatContacts, false);
                }
                HashMap columnsChatGroupMembers = new HashMap(5);
                columnsChatGroupMembers.put("chat_group_uuid", new d_2.a_2(1, 1, "chat_group_uuid", "TEXT", (String) null, true));
                // The composite key is (chat_group_uuid, member_uuid) in that order, so
                // chat_group_uuid takes 1 and member_uuid takes 2. Reordering the PRIMARY KEY
                // clause in the CREATE statement means swapping these numbers too.
                columnsChatGroupMembers.put("member_uuid", new d_2.a_2(2, 1, "member_uuid", "TEXT", (String) null, true));
                columnsChatGroupMembers.put("joined_at", new d_2.a_2(0, 1, "joined_at", "INTEGER", "CURRENT_TIMESTAMP", true));
                columnsChatGroupMembers.put("invited_by", new d_2.a_2(0, 1, "invited_by", "TEXT", (String) null, false));
                columnsChatGroupMembers.put("external", new d_2.a_2(0, 1, "external", "INTEGER", (String) null, true));
                HashSet foreignKeysChatGroupMembers = new HashSet(1);
                foreignKeysChatGroupMembers.add(new d_2.b_2("chat_groups", "CASCADE", "CASCADE", Arrays.asList(new String[]{"chat_group_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesChatGroupMembers = new HashSet(2);
                indicesChatGroupMembers.add(new d_2.d_3("index_chat_group_members_chat_group_uuid", false, Arrays.asList(new String[]{"chat_group_uuid"}), Arrays.asList(new String[]{"ASC"})));
                indicesChatGroupMembers.add(new d_2.d_3("index_chat_group_members_member_uuid", false, Arrays.asList(new String[]{"member_uuid"}), Arrays.asList(new String[]{"ASC"})));
                d_2 infoChatGroupMembers = new d_2("chat_group_members", columnsChatGroupMembers, foreignKeysChatGroupMembers, indicesChatGroupMembers);
                d_2 existingChatGroupMembers = d_2.a(db, "chat_group_members");
                if (!infoChatGroupMembers.equals(existingChatGroupMembers)) {
                    return new v_2.b_2("chat_group_members(com.beldavio.android_app.data.chat.ChatGroupMember).\n Expected:\n" + infoChatGroupMembers + "\n Found:\n" + existingChatGroupMembers, false);
                }
                HashMap columnsChatMessages = new HashMap(11);
                columnsChatMessages.put("uuid", new d_2.a_2(1, 1, "uuid", "TEXT", (String) null, true));
                columnsChatMessages.put("chat_group_uuid", new d_2.a_2(0, 1, "chat_group_uuid", "TEXT", (String) null, true));
                columnsChatMessages.put("from", new d_2.a_2(0, 1, "from", "TEXT", (String) null, true));
                columnsChatMessages.put("to", new d_2.a_2(0, 1, "to", "TEXT", (String) null, true));
                columnsChatMessages.put("to_type", new d_2.a_2(0, 1, "to_type", "TEXT", (String) null, true));
                columnsChatMessages.put("content", new d_2.a_2(0, 1, "content", "TEXT", (String) null, true));
                columnsChatMessages.put("time", new d_2.a_2(0, 1, "time", "INTEGER", (String) null, true));
                columnsChatMessages.put("updated_at", new d_2.a_2(0, 1, "updated_at", "INTEGER", (String) null, false));
                columnsChatMessages.put("deleted_at", new d_2.a_2(0, 1, "deleted_at", "INTEGER", (String) null, false));
                columnsChatMessages.put("reply_to", new d_2.a_2(0, 1, "reply_to", "TEXT", (String) null, false));
                columnsChatMessages.put("reply_count", new d_2.a_2(0, 1, "reply_count", "INTEGER", (String) null, true));
                HashSet foreignKeysChatMessages = new HashSet(1);
                foreignKeysChatMessages.add(new d_2.b_2("chat_groups", "CASCADE", "CASCADE", Arrays.asList(new String[]{"chat_group_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesChatMessages = new HashSet(2);
                indicesChatMessages.add(new d_2.d_3("index_chat_messages_chat_group_uuid", false, Arrays.asList(new String[]{"chat_group_uuid"}), Arrays.asList(new String[]{"ASC"})));
                indicesChatMessages.add(new d_2.d_3("index_chat_messages_uuid", true, Arrays.asList(new String[]{"uuid"}), Arrays.asList(new String[]{"ASC"})));
                d_2 infoChatMessages = new d_2("chat_messages", columnsChatMessages, foreignKeysChatMessages, indicesChatMessages);
                d_2 existingChatMessages = d_2.a(db, "chat_messages");
                if (!infoChatMessages.equals(existingChatMessages)) {
                    return new v_2.b_2("chat_messages(com.beldavio.android_app.data.chat.messages.ChatMessage).\n Expected:\n" + infoChatMessages + "\n Found:\n" + existingChatMessages, false);
                }
                HashMap columnsDeliveryReceipts = new HashMap(4);
                columnsDeliveryReceipts.put("id", new d_2.a_2(1, 1, "id", "INTEGER", (String) null, true));
                columnsDeliveryReceipts.put("chat_message_uuid", new d_2.a_2(0, 1, "chat_message_uuid", "TEXT", (String) null, true));
                columnsDeliveryReceipts.put("contact_uuid", new d_2.a_2(0, 1, "contact_uuid", "TEXT", (String) null, true));
                columnsDeliveryReceipts.put("time", new d_2.a_2(0, 1, "time", "INTEGER", (String) null, true));
                HashSet foreignKeysDeliveryReceipts = new HashSet(1);
                foreignKeysDeliveryReceipts.add(new d_2.b_2("chat_messages", "CASCADE", "CASCADE", Arrays.asList(new String[]{"chat_message_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesDeliveryReceipts = new HashSet(1);
                indicesDeliveryReceipts.add(new d_2.d_3("index_chat_message_delivery_receipts_chat_message_uuid_contact_uuid", true, Arrays.asList(new String[]{"chat_message_uuid", "contact_uuid"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                d_2 infoDeliveryReceipts = new d_2("chat_message_delivery_receipts", columnsDeliveryReceipts, foreignKeysDeliveryReceipts, indicesDeliveryReceipts);
                d_2 existingDeliveryReceipts = d_2.a(db, "chat_message_delivery_receipts");
                if (!infoDeliveryReceipts.equals(existingDeliveryReceipts)) {
                    return new v_2.b_2("chat_message_delivery_receipts(com.beldavio.android_app.data.chat.messages.ChatMessageDeliveryReceipt).\n Expected:\n" + infoDeliveryReceipts + "\n Found:\n" + existingDeliveryReceipts, false);
                }
                HashMap columnsReadReceipts = new HashMap(4);
                columnsReadReceipts.put("id", new d_2.a_2(1, 1, "id", "INTEGER", (String) null, true));
                columnsReadReceipts.put("chat_message_uuid", new d_2.a_2(0, 1, "chat_message_uuid", "TEXT", (String) null, true));
                columnsReadReceipts.put("contact_uuid", new d_2.a_2(0, 1, "contact_uuid", "TEXT", (String) null, true));
                columnsReadReceipts.put("time", new d_2.a_2(0, 1, "time", "INTEGER", (String) null, true));
                HashSet foreignKeysReadReceipts = new HashSet(1);
                foreignKeysReadReceipts.add(new d_2.b_2("chat_messages", "CASCADE", "CASCADE", Arrays.asList(new String[]{"chat_message_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesReadReceipts = new HashSet(1);
                indicesReadReceipts.add(new d_2.d_3("index_chat_message_read_receipts_chat_message_uuid_contact_uuid", true, Arrays.asList(new String[]{"chat_message_uuid", "contact_uuid"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                d_2 infoReadReceipts = new d_2("chat_message_read_receipts", columnsReadReceipts, foreignKeysReadReceipts, indicesReadReceipts);
                d_2 existingReadReceipts = d_2.a(db, "chat_message_read_receipts");
                if (!infoReadReceipts.equals(existingReadReceipts)) {
                    return new v_2.b_2("chat_message_read_receipts(com.beldavio.android_app.data.chat.messages.ChatMessageReadReceipt).\n Expected:\n" + infoReadReceipts + "\n Found:\n" + existingReadReceipts, false);
                }
                HashMap columnsChatMessageFiles = new HashMap(8);
                columnsChatMessageFiles.put("uuid", new d_2.a_2(1, 1, "uuid", "TEXT", (String) null, true));
                columnsChatMessageFiles.put("chat_message_uuid", new d_2.a_2(0, 1, "chat_message_uuid", "TEXT", (String) null, true));
                columnsChatMessageFiles.put("index", new d_2.a_2(0, 1, "index", "INTEGER", (String) null, true));
                columnsChatMessageFiles.put("name", new d_2.a_2(0, 1, "name", "TEXT", (String) null, false));
                columnsChatMessageFiles.put("content_type", new d_2.a_2(0, 1, "content_type", "TEXT", (String) null, false));
                columnsChatMessageFiles.put("size", new d_2.a_2(0, 1, "size", "INTEGER", (String) null, true));
                columnsChatMessageFiles.put("metadata", new d_2.a_2(0, 1, "metadata", "TEXT", (String) null, false));
                columnsChatMessageFiles.put("downloaded", new d_2.a_2(0, 1, "downloaded", "INTEGER", (String) null, true));
                HashSet foreignKeysChatMessageFiles = new HashSet(1);
                foreignKeysChatMessageFiles.add(new d_2.b_2("chat_messages", "CASCADE", "CASCADE", Arrays.asList(new String[]{"chat_message_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesChatMessageFiles = new HashSet(2);
                indicesChatMessageFiles.add(new d_2.d_3("index_chat_message_files_chat_message_uuid", false, Arrays.asList(new String[]{"chat_message_uuid"}), Arrays.asList(new String[]{"ASC"})));
                indicesChatMessageFiles.add(new d_2.d_3("index_chat_message_files_uuid", true, Arrays.asList(new String[]{"uuid"}), Arrays.asList(new String[]{"ASC"})));
                d_2 infoChatMessageFiles = new d_2("chat_message_files", columnsChatMessageFiles, foreignKeysChatMessageFiles, indicesChatMessageFiles);
                d_2 existingChatMessageFiles = d_2.a(db, "chat_message_files");
                if (!infoChatMessageFiles.equals(existingChatMessageFiles)) {
                    return new v_2.b_2("chat_message_files(com.beldavio.android_app.data.chat.messages.ChatMessageFile).\n Expected:\n" + infoChatMessageFiles + "\n Found:\n" + existingChatMessageFiles, false);
                }
                HashMap columnsChatMessageReactions = new HashMap(5);
                columnsChatMessageReactions.put("uuid", new d_2.a_2(1, 1, "uuid", "TEXT", (String) null, true));
                columnsChatMessageReactions.put("chat_message_uuid", new d_2.a_2(0, 1, "chat_message_uuid", "TEXT", (String) null, true));
                columnsChatMessageReactions.put("chat_contact_uuid", new d_2.a_2(0, 1, "chat_contact_uuid", "TEXT", (String) null, true));
                columnsChatMessageReactions.put("content", new d_2.a_2(0, 1, "content", "TEXT", (String) null, true));
                columnsChatMessageReactions.put("time", new d_2.a_2(0, 1, "time", "INTEGER", (String) null, true));
                HashSet foreignKeysChatMessageReactions = new HashSet(1);
                foreignKeysChatMessageReactions.add(new d_2.b_2("chat_messages", "CASCADE", "CASCADE", Arrays.asList(new String[]{"chat_message_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesChatMessageReactions = new HashSet(2);
                indicesChatMessageReactions.add(new d_2.d_3("index_chat_message_reactions_chat_message_uuid", false, Arrays.asList(new String[]{"chat_message_uuid"}), Arrays.asList(new String[]{"ASC"})));
                indicesChatMessageReactions.add(new d_2.d_3("index_chat_message_reactions_uuid", true, Arrays.asList(new String[]{"uuid"}), Arrays.asList(new String[]{"ASC"})));
                d_2 infoChatMessageReactions = new d_2("chat_message_reactions", columnsChatMessageReactions, foreignKeysChatMessageReactions, indicesChatMessageReactions);
                d_2 existingChatMessageReactions = d_2.a(db, "chat_message_reactions");
                if (!infoChatMessageReactions.equals(existingChatMessageReactions)) {
                    return new v_2.b_2("chat_message_reactions(com.beldavio.android_app.data.chat.messages.ChatMessageReaction).\n Expected:\n" + infoChatMessageReactions + "\n Found:\n" + existingChatMessageReactions, false);
                }
                HashMap columnsChatGroupAvatars = new HashMap(3);
                columnsChatGroupAvatars.put("chat_group_uuid", new d_2.a_2(1, 1, "chat_group_uuid", "TEXT", (String) null, true));
                columnsChatGroupAvatars.put("has_avatar", new d_2.a_2(0, 1, "has_avatar", "INTEGER", (String) null, true));
                columnsChatGroupAvatars.put("updated_at", new d_2.a_2(0, 1, "updated_at", "INTEGER", (String) null, true));
                HashSet foreignKeysChatGroupAvatars = new HashSet(1);
                foreignKeysChatGroupAvatars.add(new d_2.b_2("chat_groups", "CASCADE", "CASCADE", Arrays.asList(new String[]{"chat_group_uuid"}), Arrays.asList(new String[]{"uuid"})));
                // No index is expected here; the primary key alone covers chat_group_uuid.
                HashSet indicesChatGroupAvatars = new HashSet(0);
                d_2 infoChatGroupAvatars = new d_2("chat_group_avatars", columnsChatGroupAvatars, foreignKeysChatGroupAvatars, indicesChatGroupAvatars);
                d_2 existingChatGroupAvatars = d_2.a(db, "chat_group_avatars");
                if (!infoChatGroupAvatars.equals(existingChatGroupAvatars)) {
                    return new v_2.b_2("chat_group_avatars(com.beldavio.android_app.data.chat.ChatGroupAvatar).\n Expected:\n" + infoChatGroupAvatars + "\n Found:\n" + existingChatGroupAvatars, false);
                }
                HashMap columnsCallHistory = new HashMap(8);
                columnsCallHistory.put("uuid", new d_2.a_2(1, 1, "uuid", "TEXT", (String) null, true));
                columnsCallHistory.put("user_uuid", new d_2.a_2(0, 1, "user_uuid", "TEXT", (String) null, true));
                columnsCallHistory.put("number", new d_2.a_2(0, 1, "number", "TEXT", (String) null, true));
                columnsCallHistory.put("contact_name", new d_2.a_2(0, 1, "contact_name", "TEXT", (String) null, false));
                columnsCallHistory.put("sip_name", new d_2.a_2(0, 1, "sip_name", "TEXT", (String) null, false));
                columnsCallHistory.put("start", new d_2.a_2(0, 1, "start", "INTEGER", (String) null, true));
                columnsCallHistory.put("duration", new d_2.a_2(0, 1, "duration", "INTEGER", (String) null, true));
                columnsCallHistory.put("type", new d_2.a_2(0, 1, "type", "INTEGER", (String) null, true));
                HashSet foreignKeysCallHistory = new HashSet(1);
                // Call history expects a foreign key from user_uuid to users.uuid, which depends
                // on the unique index on users.uuid.
                foreignKeysCallHistory.add(new d_2.b_2("users", "CASCADE", "CASCADE", Arrays.asList(new String[]{"user_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesCallHistory = new HashSet(3);
                indicesCallHistory.add(new d_2.d_3("index_call_history_user_uuid", false, Arrays.asList(new String[]{"user_uuid"}), Arrays.asList(new String[]{"ASC"})));
                indicesCallHistory.add(new d_2.d_3("index_call_history_number", false, Arrays.asList(new String[]{"number"}), Arrays.asList(new String[]{"ASC"})));
                indicesCallHistory.add(new d_2.d_3("index_call_history_start", false, Arrays.asList(new String[]{"start"}), Arrays.asList(new String[]{"ASC"})));
                d_2 infoCallHistory = new d_2("call_history", columnsCallHistory, foreignKeysCallHistory, indicesCallHistory);
                d_2 existingCallHistory = d_2.a(db, "call_history");
                if (!infoCallHistory.equals(existingCallHistory)) {
                    return new v_2.b_2("call_history(com.beldavio.android_app.data.calls.CallHistory).\n Expected:\n" + infoCallHistory + "\n Found:\n" + existingCallHistory, false);
                }
                HashMap columnsPhoneBooks = new HashMap(5);
                columnsPhoneBooks.put("user_uuid", new d_2.a_2(0, 1, "user_uuid", "TEXT", (String) null, true));
                // uuid carries the key mark 1 even though user_uuid is put first; put order does
                // not matter.
                columnsPhoneBooks.put("uuid", new d_2.a_2(1, 1, "uuid", "TEXT", (String) null, true));
                columnsPhoneBooks.put("name", new d_2.a_2(0, 1, "name", "TEXT", (String) null, true));
                columnsPhoneBooks.put("is_active", new d_2.a_2(0, 1, "is_active", "INTEGER", "0", true));
                columnsPhoneBooks.put("synced_at", new d_2.a_2(0, 1, "synced_at", "INTEGER", (String) null, false));
                HashSet foreignKeysPhoneBooks = new HashSet(1);
                foreignKeysPhoneBooks.add(new d_2.b_2("users", "CASCADE", "CASCADE", Arrays.asList(new String[]{"user_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesPhoneBooks = new HashSet(1);
                indicesPhoneBooks.add(new d_2.d_3("index_phone_books_user_uuid", false, Arrays.asList(new String[]{"user_uuid"}), Arrays.asList(new String[]{"ASC"})));
                d_2 infoPhoneBooks = new d_2("phone_books", columnsPhoneBooks, foreignKeysPhoneBooks, indicesPhoneBooks);
                d_2 existingPhoneBooks = d_2.a(db, "phone_books");
                if (!infoPhoneBooks.equals(existingPhoneBooks)) {
                    return new v_2.b_2("phone_books(com.beldavio.android_app.data.phone_books.PhoneBook).\n Expected:\n" + infoPhoneBooks + "\n Found:\n" + existingPhoneBooks, false);
                }
                HashMap columnsPhoneBookContacts = new HashMap(7);
                columnsPhoneBookContacts.put("uuid", new d_2.a_2(1, 1, "uuid", "TEXT", (String) null, true));
                columnsPhoneBookContacts.put("phone_book_uuid", new d_2.a_2(0, 1, "phone_book_uuid", "TEXT", (String) null, true));
                columnsPhoneBookContacts.put("first_name", new d_2.a_2(0, 1, "first_name", "TEXT", (String) null, false));
                columnsPhoneBookContacts.put("last_name", new d_2.a_2(0, 1, "last_name", "TEXT", (String) null, false));
                columnsPhoneBookContacts.put("company_name", new d_2.a_2(0, 1, "company_name", "TEXT", (String) null, false));
                columnsPhoneBookContacts.put("synced_at", new d_2.a_2(0, 1, "synced_at", "INTEGER", (String) null, false));
                columnsPhoneBookContacts.put("favourite", new d_2.a_2(0, 1, "favourite", "INTEGER", (String) null, true));
                HashSet foreignKeysPhoneBookContacts = new HashSet(1);
                foreignKeysPhoneBookContacts.add(new d_2.b_2("phone_books", "CASCADE", "CASCADE", Arrays.asList(new String[]{"phone_book_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesPhoneBookContacts = new HashSet(1);
                indicesPhoneBookContacts.add(new d_2.d_3("index_phone_book_contacts_phone_book_uuid", false, Arrays.asList(new String[]{"phone_book_uuid"}), Arrays.asList(new String[]{"ASC"})));
                d_2 infoPhoneBookContacts = new d_2("phone_book_contacts", columnsPhoneBookContacts, foreignKeysPhoneBookContacts, indicesPhoneBookContacts);
                d_2 existingPhoneBookContacts = d_2.a(db, "phone_book_contacts");
                if (!infoPhoneBookContacts.equals(existingPhoneBookContacts)) {
                    return new v_2.b_2("phone_book_contacts(com.beldavio.android_app.data.phone_books.PhoneBookContact).\n Expected:\n" + infoPhoneBookContacts + "\n Found:\n" + existingPhoneBookContacts, false);
                }
                HashMap columnsContactDetails = new HashMap(6);
                columnsContactDetails.put("id", new d_2.a_2(1, 1, "id", "INTEGER", (String) null, true));
                columnsContactDetails.put("contact_uuid", new d_2.a_2(0, 1, "contact_uuid", "TEXT", (String) null, true));
                columnsContactDetails.put("type_id", new d_2.a_2(0, 1, "type_id", "INTEGER", (String) null, true));
                columnsContactDetails.put("value", new d_2.a_2(0, 1, "value", "TEXT", (String) null, true));
                columnsContactDetails.put("label", new d_2.a_2(0, 1, "label", "TEXT", (String) null, false));
                columnsContactDetails.put("is_primary", new d_2.a_2(0, 1, "is_primary", "INTEGER", (String) null, true));
                HashSet foreignKeysContactDetails = new HashSet(1);
                foreignKeysContactDetails.add(new d_2.b_2("phone_book_contacts", "CASCADE", "CASCADE", Arrays.asList(new String[]{"contact_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesContactDetails = new HashSet(2);
                indicesContactDetails.add(new d_2.d_3("index_phone_book_contact_details_contact_uuid", false, Arrays.asList(new String[]{"contact_uuid"}), Arrays.asList(new String[]{"ASC"})));
                indicesContactDetails.add(new d_2.d_3("index_phone_book_contact_details_value", false, Arrays.asList(new String[]{"value"}), Arrays.asList(new String[]{"ASC"})));
                d_2 infoContactDetails = new d_2("phone_book_contact_details", columnsContactDetails, foreignKeysContactDetails, indicesContactDetails);
                d_2 existingContactDetails = d_2.a(db, "phone_book_contact_details");
                if (!infoContactDetails.equals(existingContactDetails)) {
                    return new v_2.b_2("phone_book_contact_details(com.beldavio.android_app.data.phone_books.PhoneBookContactDetail).\n Expected:\n" + infoContactDetails + "\n Found:\n" + existingContactDetails, false);
                }
                HashMap columnsCallerIds = new HashMap(7);
                columnsCallerIds.put("id", new d_2.a_2(1, 1, "id", "INTEGER", (String) null, true));
                columnsCallerIds.put("user_uuid", new d_2.a_2(0, 1, "user_uuid", "TEXT", (String) null, true));
                columnsCallerIds.put("uuid", new d_2.a_2(0, 1, "uuid", "TEXT", (String) null, true));
                columnsCallerIds.put("display", new d_2.a_2(0, 1, "display", "TEXT", (String) null, true));
                columnsCallerIds.put("name", new d_2.a_2(0, 1, "name", "TEXT", (String) null, false));
                columnsCallerIds.put("supports_sms", new d_2.a_2(0, 1, "supports_sms", "INTEGER", "0", true));
                columnsCallerIds.put("synced_at", new d_2.a_2(0, 1, "synced_at", "INTEGER", (String) null, true));
                HashSet foreignKeysCallerIds = new HashSet(1);
                foreignKeysCallerIds.add(new d_2.b_2("users", "CASCADE", "CASCADE", Arrays.asList(new String[]{"user_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesCallerIds = new HashSet(1);
                indicesCallerIds.add(new d_2.d_3("index_caller_ids_user_uuid_uuid", true, Arrays.asList(new String[]{"user_uuid", "uuid"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                d_2 infoCallerIds = new d_2("caller_ids", columnsCallerIds, foreignKeysCallerIds, indicesCallerIds);
                d_2 existingCallerIds = d_2.a(db, "caller_ids");
                if (!infoCallerIds.equals(existingCallerIds)) {
                    return new v_2.b_2("caller_ids(com.beldavio.android_app.data.caller_ids.CallerId).\n Expected:\n" + infoCallerIds + "\n Found:\n" + existingCallerIds, false);
                }
                HashMap columnsSounds = new HashMap(7);
                columnsSounds.put("id", new d_2.a_2(1, 1, "id", "INTEGER", (String) null, true));
                columnsSounds.put("user_uuid", new d_2.a_2(0, 1, "user_uuid", "TEXT", (String) null, true));
                columnsSounds.put("uuid", new d_2.a_2(0, 1, "uuid", "TEXT", (String) null, true));
                columnsSounds.put("name", new d_2.a_2(0, 1, "name", "TEXT", (String) null, true));
                columnsSounds.put("file_name", new d_2.a_2(0, 1, "file_name", "TEXT", (String) null, true));
                columnsSounds.put("is_shared", new d_2.a_2(0, 1, "is_shared", "INTEGER", (String) null, true));
                columnsSounds.put("synced_at", new d_2.a_2(0, 1, "synced_at", "INTEGER", (String) null, true));
                HashSet foreignKeysSounds = new HashSet(1);
                foreignKeysSounds.add(new d_2.b_2("users", "CASCADE", "CASCADE", Arrays.asList(new String[]{"user_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesSounds = new HashSet(1);
                indicesSounds.add(new d_2.d_3("index_sounds_user_uuid_uuid", true, Arrays.asList(new String[]{"user_uuid", "uuid"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                d_2 infoSounds = new d_2("sounds", columnsSounds, foreignKeysSounds, indicesSounds);
                d_2 existingSounds = d_2.a(db, "sounds");
                if (!infoSounds.equals(existingSounds)) {
                    return new v_2.b_2("sounds(com.beldavio.android_app.data.sounds.Sound).\n Expected:\n" + infoSounds + "\n Found:\n" + existingSounds, false);
                }
                HashMap columnsMailboxMenus = new HashMap(6);
                columnsMailboxMenus.put("id", new d_2.a_2(1, 1, "id", "INTEGER", (String) null, true));
                columnsMailboxMenus.put("user_uuid", new d_2.a_2(0, 1, "user_uuid", "TEXT", (String) null, true));
                columnsMailboxMenus.put("uuid", new d_2.a_2(0, 1, "uuid", "TEXT", (String) null, true));
                columnsMailboxMenus.put("name", new d_2.a_2(0, 1, "name", "TEXT", (String) null, true));
                columnsMailboxMenus.put("extension", new d_2.a_2(0, 1, "extension", "INTEGER", (String) null, true));
                columnsMailboxMenus.put("synced_at", new d_2.a_2(0, 1, "synced_at", "INTEGER", (String) null, true));
                HashSet foreignKeysMailboxMenus = new HashSet(1);
                foreignKeysMailboxMenus.add(new d_2.b_2("users", "CASCADE", "CASCADE", Arrays.asList(new String[]{"user_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesMailboxMenus = new HashSet(1);
                indicesMailboxMenus.add(new d_2.d_3("index_mailbox_menus_user_uuid_uuid", true, Arrays.asList(new String[]{"user_uuid", "uuid"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                d_2 infoMailboxMenus = new d_2("mailbox_menus", columnsMailboxMenus, foreignKeysMailboxMenus, indicesMailboxMenus);
                d_2 existingMailboxMenus = d_2.a(db, "mailbox_menus");
                if (!infoMailboxMenus.equals(existingMailboxMenus)) {
                    return new v_2.b_2("mailbox_menus(com.beldavio.android_app.data.mailboxes.MailboxMenu).\n Expected:\n" + infoMailboxMenus + "\n Found:\n" + existingMailboxMenus, false);
                }
                HashMap columnsHuntGroups = new HashMap(7);
                columnsHuntGroups.put("id", new d_2.a_2(1, 1, "id", "INTEGER", (String) null, true));
                columnsHuntGroups.put("user_uuid", new d_2.a_2(0, 1, "user_uuid", "TEXT", (String) null, true));
                columnsHuntGroups.put("uuid", new d_2.a_2(0, 1, "uuid", "TEXT", (String) null, true));
                columnsHuntGroups.put("name", new d_2.a_2(0, 1, "name", "TEXT", (String) null, true));
                columnsHuntGroups.put("extension", new d_2.a_2(0, 1, "extension", "INTEGER", (String) null, true));
                columnsHuntGroups.put("synced_at", new d_2.a_2(0, 1, "synced_at", "INTEGER", (String) null, true));
                columnsHuntGroups.put("favourite", new d_2.a_2(0, 1, "favourite", "INTEGER", (String) null, true));
                HashSet foreignKeysHuntGroups = new HashSet(1);
                foreignKeysHuntGroups.add(new d_2.b_2("users", "CASCADE", "CASCADE", Arrays.asList(new String[]{"user_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesHuntGroups = new HashSet(1);
                indicesHuntGroups.add(new d_2.d_3("index_hunt_groups_user_uuid_uuid", true, Arrays.asList(new String[]{"user_uuid", "uuid"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                d_2 infoHuntGroups = new d_2("hunt_groups", columnsHuntGroups, foreignKeysHuntGroups, indicesHuntGroups);
                d_2 existingHuntGroups = d_2.a(db, "hunt_groups");
                if (!infoHuntGroups.equals(existingHuntGroups)) {
                    return new v_2.b_2("hunt_groups(com.beldavio.android_app.data.hunt_groups.GaldeRia).\n Expected:\n" + infoHuntGroups + "\n Found:\n" + existingHuntGroups, false);
                }
                HashMap columnsMeetingRooms = new HashMap(14);
                columnsMeetingRooms.put("user_uuid", new d_2.a_2(0, 1, "user_uuid", "TEXT", (String) null, true));
                columnsMeetingRooms.put("uuid", new d_2.a_2(0, 1, "uuid", "TEXT", (String) null, true));
                columnsMeetingRooms.put("name", new d_2.a_2(0, 1, "name", "TEXT", (String) null, true));
                columnsMeetingRooms.put("custom_url", new d_2.a_2(0, 1, "custom_url", "TEXT", (String) null, false));
                columnsMeetingRooms.put("description", new d_2.a_2(0, 1, "description", "TEXT", (String) null, false));
                columnsMeetingRooms.put("password", new d_2.a_2(0, 1, "password", "TEXT", (String) null, false));
                columnsMeetingRooms.put("is_open", new d_2.a_2(0, 1, "is_open", "INTEGER", (String) null, true));
                columnsMeetingRooms.put("force_waiting_room", new d_2.a_2(0, 1, "force_waiting_room", "INTEGER", (String) null, true));
                columnsMeetingRooms.put("force_password", new d_2.a_2(0, 1, "force_password", "INTEGER", (String) null, true));
                columnsMeetingRooms.put("show_to_all", new d_2.a_2(0, 1, "show_to_all", "INTEGER", (String) null, true));
                columnsMeetingRooms.put("mute_on_entry", new d_2.a_2(0, 1, "mute_on_entry", "INTEGER", (String) null, true));
                columnsMeetingRooms.put("allow_muting", new d_2.a_2(0, 1, "allow_muting", "INTEGER", (String) null, true));
                columnsMeetingRooms.put("synced_at", new d_2.a_2(0, 1, "synced_at", "INTEGER", (String) null, true));
                // id also carries 1 here despite being put last, matching its late position in the
                // CREATE statement.
                columnsMeetingRooms.put("id", new d_2.a_2(1, 1, "id", "INTEGER", (String) null, true));
                HashSet foreignKeysMeetingRooms = new HashSet(1);
                foreignKeysMeetingRooms.add(new d_2.b_2("users", "CASCADE", "CASCADE", Arrays.asList(new String[]{"user_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesMeetingRooms = new HashSet(1);
                indicesMeetingRooms.add(new d_2.d_3("index_meeting_rooms_user_uuid_uuid", true, Arrays.asList(new String[]{"user_uuid", "uuid"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                d_2 infoMeetingRooms = new d_2("meeting_rooms", columnsMeetingRooms, foreignKeysMeetingRooms, indicesMeetingRooms);
                d_2 existingMeetingRooms = d_2.a(db, "meeting_rooms");
                if (!infoMeetingRooms.equals(existingMeetingRooms)) {
                    return new v_2.b_2("meeting_rooms(com.beldavio.android_app.data.meet.MeetingRoom).\n Expected:\n" + infoMeetingRooms + "\n Found:\n" + existingMeetingRooms, false);
                }
                HashMap columnsMeetingRoomMembers = new HashMap(5);
                columnsMeetingRoomMembers.put("member_uuid", new d_2.a_2(0, 1, "member_uuid", "TEXT", (String) null, true));
                columnsMeetingRoomMembers.put("member_name", new d_2.a_2(0, 1, "member_name", "TEXT", (String) null, true));
                columnsMeetingRoomMembers.put("is_admin", new d_2.a_2(0, 1, "is_admin", "INTEGER", (String) null, true));
                columnsMeetingRoomMembers.put("room_id", new d_2.a_2(0, 1, "room_id", "INTEGER", (String) null, true));
                columnsMeetingRoomMembers.put("id", new d_2.a_2(1, 1, "id", "INTEGER", (String) null, true));
                HashSet foreignKeysMeetingRoomMembers = new HashSet(1);
                // Members are expected to reference meeting_rooms by id, not by uuid.
                foreignKeysMeetingRoomMembers.add(new d_2.b_2("meeting_rooms", "CASCADE", "CASCADE", Arrays.asList(new String[]{"room_id"}), Arrays.asList(new String[]{"id"})));
                HashSet indicesMeetingRoomMembers = new HashSet(1);
                indicesMeetingRoomMembers.add(new d_2.d_3("index_meeting_room_members_room_id_member_uuid", true, Arrays.asList(new String[]{"room_id", "member_uuid"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                d_2 infoMeetingRoomMembers = new d_2("meeting_room_members", columnsMeetingRoomMembers, foreignKeysMeetingRoomMembers, indicesMeetingRoomMembers);
                d_2 existingMeetingRoomMembers = d_2.a(db, "meeting_room_members");
                if (!infoMeetingRoomMembers.equals(existingMeetingRoomMembers)) {
                    return new v_2.b_2("meeting_room_members(com.beldavio.android_app.data.meet.MeetingRoomMember).\n Expected:\n" + infoMeetingRoomMembers + "\n Found:\n" + existingMeetingRoomMembers, false);
                }
                HashMap columnsGlobalSettings = new HashMap(5);
                columnsGlobalSettings.put("id", new d_2.a_2(1, 1, "id", "INTEGER", (String) null, true));
                columnsGlobalSettings.put("item_type", new d_2.a_2(0, 1, "item_type", "INTEGER", (String) null, true));
                columnsGlobalSettings.put("data_uuid", new d_2.a_2(0, 1, "data_uuid", "TEXT", (String) null, false));
                columnsGlobalSettings.put("data_boolean", new d_2.a_2(0, 1, "data_boolean", "INTEGER", (String) null, false));
                columnsGlobalSettings.put("user_uuid", new d_2.a_2(0, 1, "user_uuid", "TEXT", (String) null, true));
                // global_settings is expected to have neither foreign keys nor indexes.
                HashSet foreignKeysGlobalSettings = new HashSet(0);
                HashSet indicesGlobalSettings = new HashSet(0);
                d_2 infoGlobalSettings = new d_2("global_settings", columnsGlobalSettings, foreignKeysGlobalSettings, indicesGlobalSettings);
                d_2 existingGlobalSettings = d_2.a(db, "global_settings");
                if (!infoGlobalSettings.equals(existingGlobalSettings)) {
                    return new v_2.b_2("global_settings(com.beldavio.android_app.data.globalSettings.GlobalSetting).\n Expected:\n" + infoGlobalSettings + "\n Found:\n" + existingGlobalSettings, false);
                }
                HashMap columnsDepartments = new HashMap(5);
                columnsDepartments.put("uuid", new d_2.a_2(1, 1, "uuid", "TEXT", (String) null, true));
                columnsDepartments.put("name", new d_2.a_2(0, 1, "name", "TEXT", (String) null, true));
                columnsDepartments.put("description", new d_2.a_2(0, 1, "description", "TEXT", (String) null, true));
                columnsDepartments.put("user_uuid", new d_2.a_2(0, 1, "user_uuid", "TEXT", (String) null, true));
                columnsDepartments.put("synced_at", new d_2.a_2(0, 1, "synced_at", "INTEGER", (String) null, true));
                HashSet foreignKeysDepartments = new HashSet(0);
                HashSet indicesDepartments = new HashSet(0);
                d_2 infoDepartments = new d_2("departments", columnsDepartments, foreignKeysDepartments, indicesDepartments);
                d_2 existingDepartments = d_2.a(db, "departments");
                if (!infoDepartments.equals(existingDepartments)) {
                    return new v_2.b_2("departments(com.beldavio.android_app.data.departments.Department).\n Expected:\n" + infoDepartments + "\n Found:\n" + existingDepartments, false);
                }
                HashMap columnsDepartmentUsers = new HashMap(3);
                columnsDepartmentUsers.put("id", new d_2.a_2(1, 1, "id", "INTEGER", (String) null, true));
                columnsDepartmentUsers.put("uuid", new d_2.a_2(0, 1, "uuid", "TEXT", (String) null, true));
                columnsDepartmentUsers.put("department_uuid", new d_2.a_2(0, 1, "department_uuid", "TEXT", (String) null, true));
                HashSet foreignKeysDepartmentUsers = new HashSet(1);
                foreignKeysDepartmentUsers.add(new d_2.b_2("departments", "CASCADE", "CASCADE", Arrays.asList(new String[]{"department_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesDepartmentUsers = new HashSet(1);
                indicesDepartmentUsers.add(new d_2.d_3("index_department_users_department_uuid", false, Arrays.asList(new String[]{"department_uuid"}), Arrays.asList(new String[]{"ASC"})));
                d_2 infoDepartmentUsers = new d_2("department_users", columnsDepartmentUsers, foreignKeysDepartmentUsers, indicesDepartmentUsers);
                d_2 existingDepartmentUsers = d_2.a(db, "department_users");
                if (!infoDepartmentUsers.equals(existingDepartmentUsers)) {
                    return new v_2.b_2("department_users(com.beldavio.android_app.data.departments.DepartmentUser).\n Expected:\n" + infoDepartmentUsers + "\n Found:\n" + existingDepartmentUsers, false);
                }
                HashMap columnsTenants = new HashMap(6);
                columnsTenants.put("id", new d_2.a_2(1, 1, "id", "INTEGER", (String) null, true));
                columnsTenants.put("user_uuid", new d_2.a_2(0, 1, "user_uuid", "TEXT", (String) null, true));
                columnsTenants.put("uuid", new d_2.a_2(0, 1, "uuid", "TEXT", (String) null, true));
                columnsTenants.put("name", new d_2.a_2(0, 1, "name", "TEXT", (String) null, true));
                columnsTenants.put("prefix", new d_2.a_2(0, 1, "prefix", "INTEGER", (String) null, true));
                columnsTenants.put("favourite", new d_2.a_2(0, 1, "favourite", "INTEGER", (String) null, true));
                HashSet foreignKeysTenants = new HashSet(0);
                HashSet indicesTenants = new HashSet(1);
                indicesTenants.add(new d_2.d_3("index_tenants_uuid", true, Arrays.asList(new String[]{"uuid"}), Arrays.asList(new String[]{"ASC"})));
                d_2 infoTenants = new d_2("tenants", columnsTenants, foreignKeysTenants, indicesTenants);
                d_2 existingTenants = d_2.a(db, "tenants");
                if (!infoTenants.equals(existingTenants)) {
                    return new v_2.b_2("tenants(com.beldavio.android_app.data.tenants.Tenant).\n Expected:\n" + infoTenants + "\n Found:\n" + existingTenants, false);
                }
                HashMap columnsClients = new HashMap(9);
                columnsClients.put("id", new d_2.a_2(1, 1, "id", "INTEGER", (String) null, true));
                columnsClients.put("uuid", new d_2.a_2(0, 1, "uuid", "TEXT", (String) null, true));
                columnsClients.put("extension_number", new d_2.a_2(0, 1, "extension_number", "INTEGER", (String) null, true));
                columnsClients.put("display_name", new d_2.a_2(0, 1, "display_name", "TEXT", (String) null, true));
                columnsClients.put("sip_name", new d_2.a_2(0, 1, "sip_name", "TEXT", (String) null, true));
                columnsClients.put("avatar_key", new d_2.a_2(0, 1, "avatar_key", "TEXT", (String) null, false));
                columnsClients.put("can_chat", new d_2.a_2(0, 1, "can_chat", "INTEGER", (String) null, false));
                columnsClients.put("synced_at", new d_2.a_2(0, 1, "synced_at", "INTEGER", (String) null, true));
                columnsClients.put("tenant_uuid", new d_2.a_2(0, 1, "tenant_uuid", "TEXT", (String) null, true));
                HashSet foreignKeysClients = new HashSet(1);
                foreignKeysClients.add(new d_2.b_2("tenants", "CASCADE", "CASCADE", Arrays.asList(new String[]{"tenant_uuid"}), Arrays.asList(new String[]{"uuid"})));
                HashSet indicesClients = new HashSet(2);
                indicesClients.add(new d_2.d_3("index_clients_uuid", true, Arrays.asList(new String[]{"uuid"}), Arrays.asList(new String[]{"ASC"})));
                indicesClients.add(new d_2.d_3("index_clients_tenant_uuid", false, Arrays.asList(new String[]{"tenant_uuid"}), Arrays.asList(new String[]{"ASC"})));
                d_2 infoClients = new d_2("clients", columnsClients, foreignKeysClients, indicesClients);
                d_2 existingClients = d_2.a(db, "clients");
                if (!infoClients.equals(existingClients)) {
                    return new v_2.b_2("clients(com.beldavio.android_app.data.tenants.Client).\n Expected:\n" + infoClients + "\n Found:\n" + existingClients, false);
                }
                HashMap columnsGaldeRiaUsers = new HashMap(4);
                columnsGaldeRiaUsers.put("id", new d_2.a_2(1, 1, "id", "INTEGER", (String) null, true));
                columnsGaldeRiaUsers.put("user_uuid", new d_2.a_2(0, 1, "user_uuid", "TEXT", (String) null, true));
                columnsGaldeRiaUsers.put("uuid", new d_2.a_2(0, 1, "uuid", "TEXT", (String) null, true));
                columnsGaldeRiaUsers.put("hunt_group_uuid", new d_2.a_2(0, 1, "hunt_group_uuid", "TEXT", (String) null, true));
                HashSet foreignKeysGaldeRiaUsers = new HashSet(0);
                HashSet indicesGaldeRiaUsers = new HashSet(1);
                // The index is unique on (uuid, hunt_group_uuid) in that order and does not
                // include user_uuid.
                indicesGaldeRiaUsers.add(new d_2.d_3("index_hunt_group_users_uuid_hunt_group_uuid", true, Arrays.asList(new String[]{"uuid", "hunt_group_uuid"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                d_2 infoGaldeRiaUsers = new d_2("hunt_group_users", columnsGaldeRiaUsers, foreignKeysGaldeRiaUsers, indicesGaldeRiaUsers);
                d_2 existingGaldeRiaUsers = d_2.a(db, "hunt_group_users");
                if (!infoGaldeRiaUsers.equals(existingGaldeRiaUsers)) {
                    return new v_2.b_2("hunt_group_users(com.beldavio.android_app.data.hunt_groups.GaldeRiaUsers).\n Expected:\n" + infoGaldeRiaUsers + "\n Found:\n" + existingGaldeRiaUsers, false);
                }
                // This is reached only after all 29 comparisons succeed; the success result
                // carries a null message.
                return new v_2.b_2((String) null, true);
            }
        }, "fcad0ab4bebb57d12b65b1f24b8885c5", "ba94c59cef90dc9e3774908e063b9852");
        Context context = configuration.a;
        M3.c_2.b_2 helperConfiguration = new M3.c_2.b_2(context, configuration.b, openHelper, false, false);
        return configuration.c.a(helperConfiguration);
    }

    /**
     * Lists the same 29 tables, in the same order, as the CREATE, DROP and DELETE lists. A new
     * table has to be added to all four and to the checks in f. Both maps passed along are empty.
     */
    @Override
    public final I3.k_2 f() {
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new I3.k_2(this, shadowTables, viewTables, "users", "short_codes", "short_code_features", "contacts", "chat_groups", "chat_contacts", "chat_group_members", "chat_messages", "chat_message_delivery_receipts", "chat_message_read_receipts", "chat_message_files", "chat_message_reactions", "chat_group_avatars", "call_history", "phone_books", "phone_book_contacts", "phone_book_contact_details", "caller_ids", "sounds", "mailbox_menus", "hunt_groups", "meeting_rooms", "meeting_room_members", "global_settings", "departments", "department_users", "tenants", "clients", "hunt_group_users");
    }

    /**
     * Returns a new empty list on every call and never reads the argument.
     */
    @Override
    public final List h(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList();
    }

    /**
     * Returns a new empty set on every call.
     */
    @Override
    public final Set<Class<? extends h0_2>> j() {
        return new HashSet<>();
    }

    /**
     * Holds one entry per DAO interface, fifteen in all, matching the fifteen getters below. Each
     * maps to Collections.emptyList(), which is immutable, so callers cannot add to it.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> k() {
        HashMap daoTypeConverters = new HashMap();
        daoTypeConverters.put(UserDao.class, Collections.emptyList());
        daoTypeConverters.put(ContactDao.class, Collections.emptyList());
        daoTypeConverters.put(CallHistoryDao.class, Collections.emptyList());
        daoTypeConverters.put(ShortCodeDao.class, Collections.emptyList());
        daoTypeConverters.put(ChatMessageDao.class, Collections.emptyList());
        daoTypeConverters.put(ChatDao.class, Collections.emptyList());
        daoTypeConverters.put(PhoneBookDao.class, Collections.emptyList());
        daoTypeConverters.put(CallerIdDao.class, Collections.emptyList());
        daoTypeConverters.put(SoundDao.class, Collections.emptyList());
        daoTypeConverters.put(MailboxMenuDao.class, Collections.emptyList());
        daoTypeConverters.put(GaldeRiaDao.class, Collections.emptyList());
        daoTypeConverters.put(MeetingRoomDao.class, Collections.emptyList());
        daoTypeConverters.put(GlobalSettingDao.class, Collections.emptyList());
        daoTypeConverters.put(DepartmentDao.class, Collections.emptyList());
        daoTypeConverters.put(TenantDao.class, Collections.emptyList());
        return daoTypeConverters;
    }

    @Override
    public final CallHistoryDao callHistoryDao() {
        // Fast path: once the DAO exists, it is returned without locking. The lock on this
        // instance and the second null check ensure that two threads arriving together still end
        // up with one shared instance. The value is copied to the local inside the lock, so the
        // returned object is the one that was stored.
        if (this.callHistoryDao != null) {
            return this.callHistoryDao;
        }
        CallHistoryDaoImpl impl;
        // This locks on the database object itself, so it waits on any other code that
        // synchronizes on the same instance.
        synchronized (this) {
            if (this.callHistoryDao == null) {
                this.callHistoryDao = new CallHistoryDaoImpl(this);
            }
            impl = this.callHistoryDao;
        }
        return impl;
    }

    @Override
    public final CallerIdDao callerIdDao() {
        // Same lazy, locked creation as callHistoryDao. The DAO is built once with this database
        // and reused for every later call.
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

    @Override
    public final ChatDao chatDao() {
        // Returns the cached chat DAO when set; otherwise it is created under the lock exactly
        // once.
        if (this.chatDao != null) {
            return this.chatDao;
        }
        ChatDaoImpl impl;
        synchronized (this) {
            if (this.chatDao == null) {
                this.chatDao = new ChatDaoImpl(this);
            }
            impl = this.chatDao;
        }
        return impl;
    }

    @Override
    public final ChatMessageDao chatMessageDao() {
        // Uses the same double-checked creation; the volatile field makes the unlocked read here
        // valid.
        if (this.chatMessageDao != null) {
            return this.chatMessageDao;
        }
        ChatMessageDaoImpl impl;
        synchronized (this) {
            if (this.chatMessageDao == null) {
                this.chatMessageDao = new ChatMessageDaoImpl(this);
            }
            impl = this.chatMessageDao;
        }
        return impl;
    }

    @Override
    public final ContactDao contactDao() {
        // A second caller that loses the race finds the field set inside the lock and returns that
        // instance.
        if (this.contactDao != null) {
            return this.contactDao;
        }
        ContactDaoImpl impl;
        synchronized (this) {
            if (this.contactDao == null) {
                this.contactDao = new ContactDaoImpl(this);
            }
            impl = this.contactDao;
        }
        return impl;
    }

    @Override
    public final DepartmentDao departmentDao() {
        // Created on first use only, so the DAO is never built unless some caller asks for it.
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

    @Override
    public final GlobalSettingDao globalSettingDao() {
        // The DAO receives this database instance and stays bound to it for its lifetime.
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

    @Override
    public final GaldeRiaDao galdeRiaDao() {
        // The fast path skips locking once the field is non-null.
        if (this.galdeRiaDao != null) {
            return this.galdeRiaDao;
        }
        GaldeRiaDaoImpl impl;
        synchronized (this) {
            if (this.galdeRiaDao == null) {
                this.galdeRiaDao = new GaldeRiaDaoImpl(this);
            }
            impl = this.galdeRiaDao;
        }
        return impl;
    }

    @Override
    public final MailboxMenuDao mailboxMenuDao() {
        // Built under the lock at most once per database object.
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

    @Override
    public final MeetingRoomDao meetingRoomDao() {
        // Same pattern: an unlocked check, then a locked check and create, then a return of the
        // stored value.
        if (this.meetingRoomDao != null) {
            return this.meetingRoomDao;
        }
        MeetingRoomDaoImpl impl;
        synchronized (this) {
            if (this.meetingRoomDao == null) {
                this.meetingRoomDao = new MeetingRoomDaoImpl(this);
            }
            impl = this.meetingRoomDao;
        }
        return impl;
    }

    @Override
    public final PhoneBookDao phoneBookDao() {
        // Later calls return the same instance without contention.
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

    @Override
    public final ShortCodeDao shortCodeDao() {
        // The null check inside the lock guards against two threads both passing the first check.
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

    @Override
    public final SoundDao soundDao() {
        // Creation happens once; afterwards the volatile read alone serves every call.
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

    @Override
    public final TenantDao tenantDao() {
        // The lazy instance is shared by all threads that use this database.
        if (this.tenantDao != null) {
            return this.tenantDao;
        }
        TenantDaoImpl impl;
        synchronized (this) {
            if (this.tenantDao == null) {
                this.tenantDao = new TenantDaoImpl(this);
            }
            impl = this.tenantDao;
        }
        return impl;
    }

    @Override
    public final UserDao userDao() {
        // The user DAO follows the same one-instance rule as the other fourteen getters.
        if (this.userDao != null) {
            return this.userDao;
        }
        UserDaoImpl impl;
        synchronized (this) {
            if (this.userDao == null) {
                this.userDao = new UserDaoImpl(this);
            }
            impl = this.userDao;
        }
        return impl;
    }

    /**
     * Empties every table while keeping the schema and indexes. The steps in finally also run when
     * a delete throws, and the exception then still reaches the caller.
     */
    @Override
    public final void d() {
        a();
        M3.b_2 database = i().b0();
        try {
            c();
            // Deferring foreign-key checks lets the deletes below run in list order. users is
            // emptied before call_history and the other tables that point at it, yet no check
            // fails partway. The checks wait until the transaction commits, and by then every
            // table is empty. SQLite switches this setting off at each commit or rollback, so it
            // has to be issued again on every call.
            database.v("PRAGMA defer_foreign_keys = TRUE");
            // Where foreign keys are enforced, this delete also cascades into call_history,
            // phone_books, phone_book_contacts, phone_book_contact_details, caller_ids, sounds,
            // mailbox_menus, hunt_groups, meeting_rooms and meeting_room_members. The explicit
            // deletes that follow are still needed for tables with no foreign key to users:
            // contacts, short_codes, chat_groups, chat_contacts, global_settings, departments,
            // tenants and hunt_group_users. Removing any of those lines leaves that table's rows
            // in place.
            database.v("DELETE FROM `users`");
            database.v("DELETE FROM `short_codes`");
            database.v("DELETE FROM `short_code_features`");
            database.v("DELETE FROM `contacts`");
            database.v("DELETE FROM `chat_groups`");
            database.v("DELETE FROM `chat_contacts`");
            database.v("DELETE FROM `chat_group_members`");
            database.v("DELETE FROM `chat_messages`");
            database.v("DELETE FROM `chat_message_delivery_receipts`");
            database.v("DELETE FROM `chat_message_read_receipts`");
            database.v("DELETE FROM `chat_message_files`");
            database.v("DELETE FROM `chat_message_reactions`");
            database.v("DELETE FROM `chat_group_avatars`");
            database.v("DELETE FROM `call_history`");
            database.v("DELETE FROM `phone_books`");
            database.v("DELETE FROM `phone_book_contacts`");
            database.v("DELETE FROM `phone_book_contact_details`");
            database.v("DELETE FROM `caller_ids`");
            database.v("DELETE FROM `sounds`");
            database.v("DELETE FROM `mailbox_menus`");
            database.v("DELETE FROM `hunt_groups`");
            database.v("DELETE FROM `meeting_rooms`");
            database.v("DELETE FROM `meeting_room_members`");
            database.v("DELETE FROM `global_settings`");
            database.v("DELETE FROM `departments`");
            database.v("DELETE FROM `department_users`");
            database.v("DELETE FROM `tenants`");
            database.v("DELETE FROM `clients`");
            database.v("DELETE FROM `hunt_group_users`");
            q();
        } finally {
            l();
            database.e0("PRAGMA wal_checkpoint(FULL)").close();
            // Reclaim space only when no transaction is still open.
            if (!database.A0()) {
                // The deletes free pages but leave the file at its old size. VACUUM rewrites the
                // file so that space goes back to the file system.
                database.v("VACUUM");
            }
        }
    }
}
