-- The bundled database: assets/databases/database.db is made from this file at build time.
-- Times are HHMM; a time past midnight of the same run is stored as 2400 and more.
PRAGMA user_version = 5;

CREATE TABLE train_station (station_id INTEGER PRIMARY KEY, station_code TEXT,
    station_name_eng TEXT, station_name_bng TEXT, station_name_hnd TEXT);
CREATE TABLE train_table (train_id INTEGER PRIMARY KEY, train_no TEXT,
    train_name_eng TEXT, train_name_bng TEXT, train_name_hnd TEXT,
    remark_eng TEXT, remark_bng TEXT, remark_hnd TEXT,
    sun INTEGER, mon INTEGER, tue INTEGER, wed INTEGER, thu INTEGER, fri INTEGER, sat INTEGER);
CREATE TABLE train_route (route_id INTEGER PRIMARY KEY, train_id INTEGER, station_id INTEGER, arrival INTEGER);
CREATE TABLE previous_train_search (search_id INTEGER PRIMARY KEY, source TEXT, destination TEXT);
CREATE TABLE bus_station (station_id INTEGER PRIMARY KEY, station_code TEXT,
    station_name_eng TEXT, station_name_bng TEXT, station_name_hnd TEXT);
CREATE TABLE bus_detail (bus_id INTEGER PRIMARY KEY, bus_no TEXT, bus_type INTEGER, bus_operator TEXT);
CREATE TABLE bus_route (route_id INTEGER PRIMARY KEY, bus_id INTEGER, station_id INTEGER, position INTEGER);
CREATE TABLE previous_bus_search (search_id INTEGER PRIMARY KEY, source TEXT, destination TEXT);
CREATE TABLE metro_station (station_id INTEGER PRIMARY KEY, station_code TEXT,
    local_area_eng TEXT, local_area_bng TEXT, local_area_hnd TEXT,
    station_name_eng TEXT, station_name_bng TEXT, station_name_hnd TEXT);
CREATE TABLE metro_route (route_id INTEGER PRIMARY KEY, day INTEGER, direction INTEGER, arrival INTEGER, is_noapara INTEGER);
CREATE TABLE previous_metro_search (search_id INTEGER PRIMARY KEY, source TEXT, destination TEXT);

INSERT INTO previous_train_search VALUES (1, '', '');
INSERT INTO previous_bus_search VALUES (1, '', '');
INSERT INTO previous_metro_search VALUES (1, '', '');

INSERT INTO train_station VALUES
 (1, 'SDAH', 'Sealdah', 'শিয়ালদহ', 'सियालदह'),
 (2, 'BNXR', 'Bidhannagar Road', 'বিধাননগর রোড', 'बिधाननगर रोड'),
 (3, 'DDJ', 'Dum Dum Junction', 'দমদম জংশন', 'दमदम जंक्शन'),
 (4, 'BP', 'Barrackpore', 'ব্যারাকপুর', 'बैरकपुर'),
 (5, 'NH', 'Naihati Junction', 'নৈহাটি জংশন', 'नैहाटी जंक्शन'),
 (6, 'HWH', 'Howrah', 'হাওড়া', 'हावड़ा'),
 (7, 'BLY', 'Bally', 'বালি', 'बाली'),
 (8, 'BDC', 'Bandel Junction', 'ব্যান্ডেল জংশন', 'बंडेल जंक्शन');

INSERT INTO train_table VALUES
 (1, '31311', 'Sealdah - Naihati Local', 'শিয়ালদহ - নৈহাটি লোকাল', 'सियालदह - नैहाटी लोकल', '', '', '', 1, 1, 1, 1, 1, 1, 1),
 (2, '31313', 'Sealdah - Naihati Local', 'শিয়ালদহ - নৈহাটি লোকাল', 'सियालदह - नैहाटी लोकल',
  'Does not stop at Bidhannagar Road', 'বিধাননগর রোডে দাঁড়ায় না', 'बिधाननगर रोड पर नहीं रुकती', 0, 1, 1, 1, 1, 1, 1),
 (3, '31312', 'Naihati - Sealdah Local', 'নৈহাটি - শিয়ালদহ লোকাল', 'नैहाटी - सियालदह लोकल', '', '', '', 1, 1, 1, 1, 1, 1, 1),
 (4, '37211', 'Howrah - Bandel Local', 'হাওড়া - ব্যান্ডেল লোকাল', 'हावड़ा - बंडेल लोकल', '', '', '', 0, 1, 0, 1, 0, 1, 0),
 (5, '31315', 'Sealdah - Naihati Local', 'শিয়ালদহ - নৈহাটি লোকাল', 'सियालदह - नैहाटी लोकल', '', '', '', 1, 0, 0, 0, 0, 0, 1);

INSERT INTO train_route (train_id, station_id, arrival) VALUES
 (1, 1, 610), (1, 2, 616), (1, 3, 622), (1, 4, 645), (1, 5, 710),
 (2, 1, 930), (2, 3, 942), (2, 4, 1005), (2, 5, 1030),
 (3, 5, 800), (3, 4, 825), (3, 3, 848), (3, 2, 854), (3, 1, 900),
 (4, 6, 1715), (4, 7, 1727), (4, 8, 1825),
 (5, 1, 2330), (5, 2, 2336), (5, 3, 2342), (5, 4, 2405), (5, 5, 2430);

INSERT INTO bus_station VALUES
 (1, 'HWS', 'Howrah Station', 'হাওড়া স্টেশন', 'हावड़ा स्टेशन'),
 (2, 'ESP', 'Esplanade', 'এসপ্ল্যানেড', 'एस्प्लेनेड'),
 (3, 'SDH', 'Sealdah', 'শিয়ালদহ', 'सियालदह'),
 (4, 'KRM', 'Karunamoyee', 'করুণাময়ী', 'करुणामयी'),
 (5, 'GRH', 'Gariahat', 'গড়িয়াহাট', 'गड़ियाहाट'),
 (6, 'JDP', 'Jadavpur', 'যাদবপুর', 'जादवपुर'),
 (7, 'AIR', 'Airport', 'বিমানবন্দর', 'हवाई अड्डा');

INSERT INTO bus_detail VALUES
 (1, 'AC 39', 1, 'WBTC'),
 (2, 'S 9A', 0, 'WBTC'),
 (3, 'V 1', 1, 'WBTC'),
 (4, '215A', 0, 'Private');

INSERT INTO bus_route (bus_id, station_id, position) VALUES
 (1, 1, 1), (1, 2, 2), (1, 3, 3), (1, 4, 4),
 (2, 2, 1), (2, 5, 2), (2, 6, 3),
 (3, 1, 1), (3, 2, 2), (3, 5, 3), (3, 6, 4),
 (4, 2, 1), (4, 3, 2), (4, 7, 3);

INSERT INTO metro_station (station_id, station_code, station_name_eng, station_name_bng, station_name_hnd) VALUES
 (1, 'KVS', 'Kavi Subhash', 'কবি সুভাষ', 'कवि सुभाष'),
 (2, 'SHK', 'Shahid Khudiram', 'শহীদ ক্ষুদিরাম', 'शहीद खुदीराम'),
 (3, 'KVN', 'Kavi Nazrul', 'কবি নজরুল', 'कवि नज़रुल'),
 (4, 'GTN', 'Gitanjali', 'গীতাঞ্জলি', 'गीतांजलि'),
 (5, 'MSN', 'Masterda Surya Sen', 'মাস্টারদা সূর্য সেন', 'मास्टरदा सूर्य सेन'),
 (6, 'NTJ', 'Netaji', 'নেতাজি', 'नेताजी'),
 (7, 'MNK', 'Mahanayak Uttam Kumar', 'মহানায়ক উত্তমকুমার', 'महानायक उत्तम कुमार'),
 (8, 'RBS', 'Rabindra Sarobar', 'রবীন্দ্র সরোবর', 'रवीन्द्र सरोवर'),
 (9, 'KGT', 'Kalighat', 'কালীঘাট', 'कालीघाट'),
 (10, 'JDP', 'Jatin Das Park', 'যতীন দাস পার্ক', 'जतिन दास पार्क'),
 (11, 'NBN', 'Netaji Bhavan', 'নেতাজি ভবন', 'नेताजी भवन'),
 (12, 'RSN', 'Rabindra Sadan', 'রবীন্দ্র সদন', 'रवीन्द्र सदन'),
 (13, 'MDN', 'Maidan', 'ময়দান', 'मैदान'),
 (14, 'PKS', 'Park Street', 'পার্ক স্ট্রিট', 'पार्क स्ट्रीट'),
 (15, 'ESP', 'Esplanade', 'এসপ্ল্যানেড', 'एस्प्लेनेड'),
 (16, 'CDC', 'Chandni Chowk', 'চাঁদনি চক', 'चांदनी चौक'),
 (17, 'CTL', 'Central', 'সেন্ট্রাল', 'सेंट्रल'),
 (18, 'MGR', 'Mahatma Gandhi Road', 'মহাত্মা গান্ধী রোড', 'महात्मा गांधी रोड'),
 (19, 'GRP', 'Girish Park', 'গিরিশ পার্ক', 'गिरीश पार्क'),
 (20, 'SBR', 'Shobhabazar Sutanuti', 'শোভাবাজার সুতানুটি', 'शोभाबाज़ार सुतानुटी'),
 (21, 'SMB', 'Shyambazar', 'শ্যামবাজার', 'श्यामबाज़ार'),
 (22, 'BLG', 'Belgachia', 'বেলগাছিয়া', 'बेलगछिया'),
 (23, 'DMD', 'Dum Dum', 'দমদম', 'दमदम'),
 (24, 'NPR', 'Noapara', 'নোয়াপাড়া', 'नोआपाड़ा');

-- Departures from the terminal (Kavi Subhash up, Dum Dum or Noapara down): every 10 minutes
-- on weekdays, 15 on Saturdays and 20 on Sundays, through the whole day and past midnight
-- (2400 to 2450); each departure on the hour runs to or from Noapara.
WITH RECURSIVE minute(m) AS (SELECT 0 UNION ALL SELECT m + 5 FROM minute WHERE m < 1490)
INSERT INTO metro_route (day, direction, arrival, is_noapara)
SELECT day, direction, m / 60 * 100 + m % 60, m % 60 = 0
FROM (SELECT 0 AS day, 10 AS gap UNION ALL SELECT 1, 15 UNION ALL SELECT 2, 20),
     (SELECT 0 AS direction UNION ALL SELECT 1), minute
WHERE m % gap = 0
ORDER BY day, direction, m;
