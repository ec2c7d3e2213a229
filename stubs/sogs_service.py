# Stand-in for the society's web service (Sogs.asmx), which can't be had here: a small server of
# our own that answers the app's form POSTs with JSON {"Cargo": ...} computed from its SQLite data.
# Usage: python3 stubs/sogs_service.py PORT [DATABASE]   (loopback only; the database starts anew from
# the seed below, in the temp folder unless DATABASE is given). Point the app at it with the system
# property sogs.endpoint=http://127.0.0.1:PORT/Sogs.asmx/
import json
import os
import sqlite3
import sys
import tempfile
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

IMAGES = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'images')

SCHEMA = """
CREATE TABLE tbl_MembershipForm (ID INTEGER PRIMARY KEY AUTOINCREMENT, FullName TEXT, Age INTEGER, Gender TEXT,
  DateOfBirth TEXT, DOA TEXT, corrAddress TEXT, Town TEXT, Pincode TEXT, OfficeTelNo TEXT, ResTelNo TEXT,
  MobileNo TEXT, EmailID TEXT, Qualification TEXT, MMCRegNo TEXT, UserName TEXT, UserPassword TEXT,
  PaymentMode TEXT, BankName TEXT, TransactionDetails TEXT);
CREATE TABLE tbl_OfficeBearers (ID INTEGER PRIMARY KEY, BodyForTheYear TEXT, President TEXT, VicePresident TEXT,
  HonSecretary TEXT, Treasurer TEXT, ClinicalSecretary TEXT, RepresentitiveToFogsi TEXT,
  ShirodkarsOrationPresenter TEXT, ShirodkarsOration TEXT, LegalAdvisor TEXT, isDeleted TEXT, Trusty TEXT,
  AmogsRepresentive TEXT, WebSiteCo TEXT);
CREATE TABLE tbl_Academics (ID INTEGER PRIMARY KEY, AcademicName TEXT, AcademicDescription TEXT, SpeakerName TEXT,
  StartDate TEXT, Fees TEXT, IsActive INTEGER);
CREATE TABLE tbl_NewsLinks (ID INTEGER PRIMARY KEY, NewsName TEXT, NewsLink TEXT, isDeleted TEXT);
CREATE TABLE tbl_PhotoGallery (ID INTEGER PRIMARY KEY, PhotoName TEXT, PhotoFile TEXT);
CREATE TABLE tbl_IntrestedAcademic (ID INTEGER PRIMARY KEY AUTOINCREMENT, MemberID TEXT, AcademicID TEXT, Fee TEXT,
  IntrestedDate TEXT);
CREATE TABLE tbl_IntrestedGuest (ID INTEGER PRIMARY KEY AUTOINCREMENT, MemberName TEXT, MobileNumber TEXT,
  AcademicID TEXT, Fee TEXT, IntrestedDate TEXT);
"""

SEED = """
INSERT INTO tbl_MembershipForm VALUES (1, 'Asha Deshmukh', 45, 'Female', '12/03/1980', '01/06/2010', '12 Station Road',
  'Solapur', '413001', '0217-2600001', ' ', '9800000001', 'asha@mail.test', 'MD', 'MMC-1001', 'asha', 'asha123',
  'Online', '', '');
INSERT INTO tbl_MembershipForm VALUES (2, 'Ravi Kulkarni', 52, 'Male', '05/11/1973', '15/01/2005', '4 Hill View',
  'Pune', '411001', '020-2400002', ' ', '9700000002', 'ravi@mail.test', 'MS', 'MMC-1002', 'ravi', 'ravi123',
  'NEFT', 'City Bank', 'TX-2');
INSERT INTO tbl_OfficeBearers VALUES (1, '2022-2023', 'Meena Joshi', 'Anil Rao', 'Sunita Patil', 'Kiran Shah',
  'Vivek Jain', 'Nisha Desai', 'Rohan Mehta', 'Leela Iyer', 'Sameer Khan', '0', 'Ajay Gokhale', 'Pooja Nair', 'Raj Sethi');
INSERT INTO tbl_OfficeBearers VALUES (2, '2023-2024', 'Anil Rao', 'Sunita Patil', 'Kiran Shah', 'Vivek Jain',
  'Nisha Desai', 'Rohan Mehta', 'Leela Iyer', 'Meena Joshi', 'Sameer Khan', '0', 'Ajay Gokhale', 'Pooja Nair', 'Raj Sethi');
INSERT INTO tbl_OfficeBearers VALUES (3, '2024-2025', 'Sunita Patil', 'Kiran Shah', 'Vivek Jain', 'Nisha Desai',
  'Rohan Mehta', 'Leela Iyer', 'Meena Joshi', 'Anil Rao', 'Sameer Khan', '0', 'Ajay Gokhale', 'Pooja Nair', 'Raj Sethi');
INSERT INTO tbl_Academics VALUES (1, 'High Risk Pregnancy', 'Case based workshop', 'Dr. Anil Rao', '10/01/2027', '500', 1);
INSERT INTO tbl_Academics VALUES (2, 'Laparoscopy Update', 'Live surgery and talks', 'Dr. Meena Joshi', '14/02/2027', '800', 1);
INSERT INTO tbl_NewsLinks VALUES (1, 'Annual meet announced', '~/News/annual-meet.html', '0');
INSERT INTO tbl_NewsLinks VALUES (2, 'New guidelines on anaemia', '~/News/anaemia-guidelines.html', '0');
INSERT INTO tbl_NewsLinks VALUES (3, 'Results of the quiz', '~/News/quiz-results.html', '0');
INSERT INTO tbl_PhotoGallery VALUES (1, 'Annual meet 2025', '1.png');
INSERT INTO tbl_PhotoGallery VALUES (2, 'Workshop on ultrasound', '2.png');
"""

MEMBER = ('ID, FullName, Age, Gender, DateOfBirth, DOA, corrAddress, Town, Pincode, OfficeTelNo, MobileNo, EmailID, '
          'Qualification, MMCRegNo')


def rows(db, sql, args=()):
    cursor = db.execute(sql, args)
    names = [column[0] for column in cursor.description]
    return [{name: ('' if value is None else value) for name, value in zip(names, row)} for row in cursor]


def check_login(db, form, host):
    found = rows(db, 'SELECT ' + MEMBER + ' FROM tbl_MembershipForm WHERE UserName = ? AND UserPassword = ?',
                 (form('userName'), form('userPassword')))
    return found or 'Invalid user name or password'


def add_register(db, form, host):
    db.execute('INSERT INTO tbl_MembershipForm (FullName, Gender, corrAddress, Town, Pincode, OfficeTelNo, MobileNo, '
               'Qualification, MMCRegNo, EmailID, UserName, UserPassword, PaymentMode, BankName, TransactionDetails) '
               'VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)',
               [form(name) for name in ('fullName', 'gender', 'address', 'city', 'pincode', 'officeNo', 'mobileNo',
                                        'qulification', 'mmcRegNo', 'eMailID', 'userName', 'userPassword',
                                        'paymentMode', 'bankName', 'transactionDetails')])
    return 'Success'


def update_profile(db, form, host):
    changed = db.execute('UPDATE tbl_MembershipForm SET FullName = ?, Age = ?, Gender = ?, DateOfBirth = ?, DOA = ?, '
                         'Town = ?, Pincode = ?, OfficeTelNo = ?, ResTelNo = ?, MobileNo = ?, Qualification = ?, '
                         'EmailID = ?, corrAddress = ?, MMCRegNo = ? WHERE ID = ?',
                         [form(name) for name in ('fullName', 'age', 'gender', 'dateOfBirth', 'doa', 'city', 'pincode',
                                                  'officeNo', 'resTelNo', 'mobileNo', 'qulification', 'eMailID',
                                                  'address', 'mmcRegNo', 'id')]).rowcount
    return 'Success' if changed > 0 else 'No profile was updated'


def photos(db, form, host):
    return [dict(ID=row['ID'], PhotoName=row['PhotoName'], PhotoLink='http://%s/images/%s' % (host, row['PhotoFile']))
            for row in rows(db, 'SELECT * FROM tbl_PhotoGallery ORDER BY ID')]


def add_interested(db, form, host):
    db.execute('INSERT INTO tbl_IntrestedAcademic (MemberID, AcademicID, Fee, IntrestedDate) VALUES (?, ?, ?, ?)',
               (form('memberID'), form('academicID'), form('fee'), form('intrestedDate')))
    return 'Success'


def add_guest(db, form, host):
    if db.execute('SELECT 1 FROM tbl_IntrestedGuest WHERE MobileNumber = ? AND AcademicID = ?',
                  (form('mobileNumber'), form('academicID'))).fetchone():
        return 'Thank You! Your Already Registered For This Event'
    db.execute('INSERT INTO tbl_IntrestedGuest (MemberName, MobileNumber, AcademicID, Fee, IntrestedDate) '
               'VALUES (?, ?, ?, ?, ?)',
               (form('memberName'), form('mobileNumber'), form('academicID'), form('fee'), form('intrestedDate')))
    return 'Thank You! Your Successfull Registered'


METHODS = {
    'checkLogin': check_login,
    'addRegisterSOGS': add_register,
    'updateProfileByNameAndID': update_profile,
    'getMembers': lambda db, form, host: rows(db, 'SELECT ' + MEMBER + ' FROM tbl_MembershipForm ORDER BY ID'),
    'getOfficeBearers': lambda db, form, host: rows(db, 'SELECT * FROM tbl_OfficeBearers ORDER BY ID'),
    'getAcadmicDetails': lambda db, form, host: rows(db, 'SELECT * FROM tbl_Academics ORDER BY ID'),
    'getNewsLinks': lambda db, form, host: rows(db, 'SELECT * FROM tbl_NewsLinks ORDER BY ID'),
    'getPhotoGallaryImages': photos,
    'addIntrestedAcedemicDr': add_interested,
    'addIntrestedGuest': add_guest,
}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        method = METHODS.get(self.path.rsplit('/', 1)[-1]) if self.path.startswith('/Sogs.asmx/') else None
        if method is None:
            return self.send_error(404)
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0)).decode('utf-8')
        fields = parse_qs(body, keep_blank_values=True)
        with self.server.db:
            cargo = method(self.server.db, lambda name: fields.get(name, [''])[0], self.headers.get('Host'))
        self.reply(json.dumps({'Cargo': cargo}).encode('utf-8'), 'application/json; charset=utf-8')

    def do_GET(self):
        name = self.path[len('/images/'):]
        path = os.path.join(IMAGES, name)
        if not self.path.startswith('/images/') or '/' in name or not os.path.isfile(path):
            return self.send_error(404)
        with open(path, 'rb') as image:
            self.reply(image.read(), 'image/png')

    def reply(self, data, content_type):
        self.send_response(200)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, format, *args):
        pass


def main():
    port = int(sys.argv[1])
    path = sys.argv[2] if len(sys.argv) > 2 else os.path.join(tempfile.gettempdir(), 'sogs-service-%d.db' % port)
    if os.path.exists(path):
        os.remove(path)
    server = HTTPServer(('127.0.0.1', port), Handler)
    server.db = sqlite3.connect(path)
    server.db.executescript(SCHEMA + SEED)
    print('SOGS service stand-in on http://127.0.0.1:%d/Sogs.asmx/ (data: %s)' % (port, path), flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
